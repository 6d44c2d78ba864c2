package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine (stubs/, not the engine): UnitySendMessage logs what Unity would
 * receive, under the tag "UnityPlayer", as "gameObject method message".
 */
public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here, unlike Unity, where this call hands the message string to the named
        // method on the named GameObject.
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}

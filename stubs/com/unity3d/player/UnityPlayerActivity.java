package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity (stubs/, not the engine): a plain Activity, so that the
 * project's activities run under Robolectric without Unity.
 */
public class UnityPlayerActivity extends Activity {
}

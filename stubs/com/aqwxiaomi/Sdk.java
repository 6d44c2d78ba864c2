/*
 * init and exit reach the notifiers registered on Platform, so setInitNotifier and setExitNotifier
 * must run first; the other methods only write a debug log line.
 */
package com.aqwxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the channel SDK's entry point (stubs/, not the SDK): init and exit answer their
 * notifiers with success; the lifecycle calls only log that they arrived.
 */
public class Sdk {
    public static final String TAG = "Sdk";

    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init: productCode=" + productCode);
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
    }
}

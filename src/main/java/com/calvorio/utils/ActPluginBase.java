/*
 * Gives every activity plugin empty lifecycle defaults so a subclass overrides only the calls it
 * needs. onCreate keeps the hosting activity, and sendUnityMessage later passes messages to Unity
 * through it. A subclass that overrides onCreate must call super first; otherwise _baseActivity
 * stays null and sendUnityMessage throws NullPointerException.
 */
package com.calvorio.utils;

import android.content.Intent;
import android.os.Bundle;

import com.calvorio.BaseActivity;
import com.calvorio.common.IActivityPlugin;

/**
 * Base of the activity plugins: every lifecycle call is a no-op that a plugin overrides as it
 * needs. getPlatKey stays to the subclasses.
 */
public abstract class ActPluginBase implements IActivityPlugin {
    protected BaseActivity _baseActivity;

    @Override
    public void onCreate(BaseActivity baseActivity, Bundle savedInstanceState) {
        _baseActivity = baseActivity;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Works only after onCreate has stored the activity, so a plugin must not send to Unity from
     * its constructor.
     */
    public void sendUnityMessage(String name, String param) {
        _baseActivity.sendUnityMessage(name, param);
    }
}

package com.calvorio.libquicksdk;

import android.content.Intent;
import android.graphics.Color;

import com.aqwxiaomi.GameSplashActivity;

/**
 * Splash screen on the SDK's splash base class, shown on a white background, that opens
 * MainActivityQuick when it ends.
 */
public class SplashActivity extends GameSplashActivity{
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, MainActivityQuick.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from the main activity does not
        // return to it.
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}

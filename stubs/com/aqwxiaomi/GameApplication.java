package com.aqwxiaomi;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application class (stubs/, not the SDK): a plain Application.
 */
public class GameApplication extends Application {
}

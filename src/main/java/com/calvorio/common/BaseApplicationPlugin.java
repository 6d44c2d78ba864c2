/*
 * Do-nothing application plugin with an empty onCreate for subclasses; _baseApplication is never
 * set here.
 */
package com.calvorio.common;

import android.app.Application;

public class BaseApplicationPlugin implements IApplicationPlugin {
    protected Application _baseApplication;

    @Override
    public void onCreate(Application baseApplication) {

    }
}

/*
 * Plugin hook that ApplicationPluginMgr calls with the Application from its onCreate.
 */
package com.calvorio.common;

import android.app.Application;

public interface IApplicationPlugin {

    public void onCreate(Application baseApplication);
}

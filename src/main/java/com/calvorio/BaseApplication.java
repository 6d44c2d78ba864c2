/*
 * Application subclass that always registers AppPluginCommon with its ApplicationPluginMgr and
 * then hands the application's onCreate to that manager.
 */
package com.calvorio;

import android.app.Application;

import com.calvorio.common.ApplicationPluginMgr;
import com.calvorio.common.IApplicationPlugin;
import com.calvorio.utils.AppPluginCommon;

public class BaseApplication extends Application {
    protected ApplicationPluginMgr applicationPluginMgr = new ApplicationPluginMgr();

    @Override
    public void onCreate() {
        super.onCreate();
        addAppPlugin(new AppPluginCommon());

        // Runs after AppPluginCommon is added.
        applicationPluginMgr.onCreate(this);
    }

    public void addAppPlugin(IApplicationPlugin p){
        applicationPluginMgr.addAppPlugin(p);
    }
}

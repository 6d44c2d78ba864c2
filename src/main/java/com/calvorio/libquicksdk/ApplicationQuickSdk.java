/*
 * Application subclass that runs the SDK's GameApplication setup, registers AppPluginCommon and
 * then starts the application plugins through an ApplicationPluginMgr.
 */
package com.calvorio.libquicksdk;

import com.calvorio.common.ApplicationPluginMgr;
import com.calvorio.common.IApplicationPlugin;
import com.calvorio.utils.AppPluginCommon;
import com.aqwxiaomi.GameApplication;

public class ApplicationQuickSdk extends GameApplication
{

    public ApplicationQuickSdk()
    {
        super();
    }

    protected ApplicationPluginMgr applicationPluginMgr = new ApplicationPluginMgr();

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Plugins must be added before applicationPluginMgr.onCreate, which calls only the plugins
        // already in its list.
        addAppPlugin(new AppPluginCommon());

        applicationPluginMgr.onCreate(this);

    }

    public void addAppPlugin(IApplicationPlugin applicationPlugin)
    {
        applicationPluginMgr.addAppPlugin(applicationPlugin);
    }

}

/*
 * Keeps an ordered list of application plugins. onCreate stores the Application and calls each
 * listed plugin's onCreate in the order they were added. Plugins added after that call are not
 * called.
 */
package com.calvorio.common;

import android.app.Application;

import java.util.ArrayList;

/**
 * @Application插件管理
 */
public class ApplicationPluginMgr {
    ArrayList<IApplicationPlugin> _appPluginList = new ArrayList<>();

    public ApplicationPluginMgr() {
    }

    private Application _application;

    public void onCreate(Application application) {
        _application = application;
        for (int i = 0; i < _appPluginList.size(); i++) {
            _appPluginList.get(i).onCreate(_application);
        }
    }

    public void addAppPlugin(IApplicationPlugin applicationPlugin) {
        _appPluginList.add(applicationPlugin);
    }
}

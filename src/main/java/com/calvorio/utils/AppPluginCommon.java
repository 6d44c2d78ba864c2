/*
 * From Android 9 (API 28), gives WebView in each non-main process a data directory suffix equal to
 * the process name, because WebView will not share one data directory across processes from that
 * version. The main process, whose name equals the package name, keeps the default directory. This
 * must happen before the process creates any WebView.
 */
package com.calvorio.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.calvorio.common.IApplicationPlugin;

public class AppPluginCommon implements IApplicationPlugin {
    private Application _application;
    @Override
    public void onCreate(Application app) {
        _application = app;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this._application);
            if (processName != null && !app.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid among the running processes; null if context is null or no
        // entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}

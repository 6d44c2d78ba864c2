/*
 * Contract for plugins that follow an Activity's lifecycle and permission and result callbacks.
 * getPlatKey names the plugin: BaseAD puts it in each ad event and ActPluginQuick in each login
 * and pay result.
 */
package com.calvorio.common;

import android.content.Intent;
import android.os.Bundle;

import com.calvorio.BaseActivity;

public interface IActivityPlugin {
    String getPlatKey();

    /**
     * 与Activity生命周期同步
     */
    void onCreate(BaseActivity baseActivity, Bundle savedInstanceState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

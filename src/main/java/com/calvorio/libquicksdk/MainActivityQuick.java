/*
 * Main game activity; it adds an ActPluginQuick before calling BaseActivity's onCreate.
 */
package com.calvorio.libquicksdk;

import android.os.Bundle;

import com.calvorio.BaseActivity;

public class MainActivityQuick extends BaseActivity {

    //添加外部PlugIn
    @Override
    protected void onCreate(final Bundle bundle) {
        addActPlugin(new ActPluginQuick());
        super.onCreate(bundle);

    }

}

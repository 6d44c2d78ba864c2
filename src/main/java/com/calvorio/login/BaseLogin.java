/*
 * Login plugin base that keeps a platform key and the hosting activity, and turns login, logout
 * and account-switch outcomes into JSON text {plat, resultCode, msg} sent through the activity's
 * sendUnityMessage under OnLoginResult, OnLogout or OnSwitchAcct. onCreate must run before the
 * instance onLoginResut, because that call uses the stored activity and only logs while it is
 * null. The do* operations and lifecycle hooks are empty here, so a subclass has to override them
 * for anything to happen.
 */
package com.calvorio.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvorio.BaseActivity;
import com.calvorio.utils.ActPluginBase;

import org.json.JSONObject;

public class BaseLogin extends ActPluginBase implements ISdkLogin, ILoginHandle {
    public static final String TAG = "BaseLogin";
    protected BaseActivity _baseActivity;
    /**
     * Fixed at construction; returned by getPlatKey and written as "plat" in each message.
     */
    private String _platKey;

    public BaseLogin(String platKey) {
        this._platKey = platKey;
    }

    @Override
    public String getPlatKey() {
        return _platKey;
    }

    @Override
    public void onCreate(BaseActivity baseActivity, Bundle savedInstanceState) {
        _baseActivity = baseActivity;
    }

    @Override
    public void onLoginResut(int resultCode, String msg) {
        // Passes the activity stored by onCreate and this plugin's key to the static helper.
        onLoginResult(_baseActivity, getPlatKey(), resultCode, msg);
    }

    /**
     * Static, so code without a plugin instance can report too. Example: (act, "k", 0, "ok") sends
     * OnLoginResult with {"plat":"k","resultCode":0,"msg":"ok"}; a null msg or platKey leaves that
     * key out, since JSONObject.put removes the mapping for a null value.
     */
    public static void onLoginResult(BaseActivity baseActivity, String platKey, int resultCode, String msg)
    {
        if (baseActivity != null) {
            // Failures while building or sending are logged here, so callers never see an
            // exception.
            try {
                JSONObject jsonMsg = new JSONObject();
                jsonMsg.put("plat",platKey);
                jsonMsg.put("resultCode",resultCode);
                jsonMsg.put("msg",msg);
                baseActivity.sendUnityMessage("OnLoginResult", jsonMsg.toString());
            } catch (Exception e) {
                Log.e(TAG, String.format("BaseLogin onLoginResut exception: %s", e.getMessage()));
            }
        } else {
            // With no activity the message is dropped and only a debug line is written.
            Log.d(TAG, String.format("BaseLogin onLoginResut:  baseActivity not set %s", baseActivity));
        }
    }

    /**
     * Same payload, null handling and error handling as onLoginResult, but sent as OnLogout.
     */
    public static void onLogout(BaseActivity baseActivity, String platKey, int resultCode, String msg)
    {
        if (baseActivity != null) {
            try {
                JSONObject jsonMsg = new JSONObject();
                jsonMsg.put("plat",platKey);
                jsonMsg.put("resultCode",resultCode);
                jsonMsg.put("msg",msg);
                baseActivity.sendUnityMessage("OnLogout", jsonMsg.toString());
            } catch (Exception e) {
                Log.e(TAG, String.format("BaseLogin OnLogout exception: %s", e.getMessage()));
            }
        } else {
            Log.d(TAG, String.format("BaseLogin onLoginResut:  baseActivity not set %s", baseActivity));
        }
    }

    public static void onSwitchAcct(BaseActivity baseActivity, String platKey, int resultCode, String msg)
    {
        if (baseActivity != null) {
            try {
                JSONObject jsonMsg = new JSONObject();
                jsonMsg.put("plat",platKey);
                jsonMsg.put("resultCode",resultCode);
                jsonMsg.put("msg",msg);
                baseActivity.sendUnityMessage("OnSwitchAcct", jsonMsg.toString());
            } catch (Exception e) {
                Log.e(TAG, String.format("BaseLogin OnSwitchAcct exception: %s", e.getMessage()));
            }
        } else {
            Log.d(TAG, String.format("BaseLogin onSwitchAcct:  baseActivity not set %s", baseActivity));
        }
    }



    @Override
    public void doUploadInfo(String info) {

    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doLogOut() {

    }

    @Override
    public void doSwitchAcct(){

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

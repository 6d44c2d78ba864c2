/*
 * Common activity plugin offering a device id, manifest meta-data, the default locale, window
 * brightness and runtime permission checks. Permission requests are asynchronous:
 * RequestPermission starts one, and onRequestPermissionsResult later posts the outcome as an
 * OnRequestPermissionsResult message. The methods that touch the activity use the inherited
 * _baseActivity, so it must be set before they run.
 */
package com.calvorio.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.calvorio.common.Constants;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ActPluginCommon extends ActPluginBase {
    public static final String ActPluginCommon = "ActPluginCommon";
    private String _deviceId;

    /**
     * Returns the id cached on this object if there is one; otherwise it tries the IMEI and falls
     * back to getUdid("aqw", ""), a random id of "aqw" plus 32 hex digits. Whichever is chosen is
     * saved under Constants.KeyDeviceId and cached.
     */
    public String GetDeviceId() {
        String ret = "";
        if (!AndroidUtil.isEmpty(_deviceId)) return _deviceId;

        ret = AndroidUtil.getIMEIDeviceId();
        if (!AndroidUtil.isEmpty(ret)) {
            AndroidUtil.saveString(Constants.KeyDeviceId, ret);
            _deviceId = ret;
            return ret;
        }

        ret = AndroidUtil.getUdid("aqw", "");
        AndroidUtil.saveString(Constants.KeyDeviceId, ret);
        _deviceId = ret;
        return ret;
    }

    public String GetMetaData(String key) {
        String value = null;
        try {
            ApplicationInfo ai = _baseActivity.getPackageManager()
                    .getApplicationInfo(_baseActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            value = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("UNITY", "application metadata " + key + " not found");
        }
        return value;
    }

    public String GetLanguage() {
        return Locale.getDefault().toString();
    }

    public void SetAppScreenBrightness(String brightnessValue) {
        // The window is changed on the UI thread, and the string is parsed there too, so a
        // non-numeric value throws NumberFormatException on that thread rather than in the caller.
        // Values run from 0 to 1, e.g. "0.5" for half; a negative value hands control back to the
        // system setting.
        this._baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float bright = Float.parseFloat(brightnessValue);
                Window w = _baseActivity.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.screenBrightness = bright;
                w.setAttributes(lp);
            }
        });
    }

    /**
     * Expects JSON like {"requestCode":7,"desc":"why","permList":"a|b"}; the list is split on a
     * literal bar, escaped because split takes a regex. Returns "true" if every permission is
     * already granted; otherwise it starts the request and returns "false". Malformed JSON also
     * gives "false".
     */
    public String RequestPermission(String value) {
        try {
            JSONObject json = new JSONObject(value);
            int requestCode = json.getInt("requestCode");
            String desc = json.getString("desc");
            String permList = json.getString("permList");
            Log.d(ActPluginCommon, "RequestPermission: " + permList);
            String[] perms = permList.split("\\|");

            if (!EasyPermissions.hasPermissions(_baseActivity, perms)) {
                EasyPermissions.requestPermissions(_baseActivity, desc, requestCode, perms);
                return String.valueOf(false);
            }
            return String.valueOf(true);
        } catch (JSONException e) {
            Log.d(ActPluginCommon, "RequestPermission: " + e.getMessage());
        }
        return String.valueOf(false);
    }

    //request permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            JSONObject jsobj = new JSONObject();
            jsobj.put("requestCode", requestCode);
            jsobj.put("perms", new JSONArray(Arrays.asList(permissions)));
            // grantResults holds PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for each
            // permission, in the same order as perms.
            jsobj.put("permResults", new JSONArray(grantResults));
            sendUnityMessage("OnRequestPermissionsResult", jsobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPlatKey() {
        return ActPluginCommon;
    }
}

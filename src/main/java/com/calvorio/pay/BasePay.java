/*
 * Pay plugin base that keeps a platform key and the hosting activity, and reports payment outcomes
 * as JSON {plat, resultCode, msg} through sendUnityMessage under OnPayResult. The activity comes
 * from onCreate or SetBaseActivity, whichever ran last; until one has run, results are only
 * logged. doPay, finishPay, resumePay and the lifecycle hooks are empty here.
 */
package com.calvorio.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvorio.BaseActivity;
import com.calvorio.utils.ActPluginBase;

import org.json.JSONObject;

public class BasePay extends ActPluginBase implements ISdkPay {
    public static final String TAG = "BasePay";

    protected BaseActivity _baseActivity;
    private String _platKey;

    public BasePay(String platKey) {
        this._platKey = platKey;
    }

    /**
     * Lets the activity be set without going through onCreate; either path overwrites the other.
     */
    public void SetBaseActivity(BaseActivity baseActivity) {
        _baseActivity = baseActivity;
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
    public void onResume() {

    }

    @Override
    public void doPay(String payInfo) {

    }

    @Override
    public void finishPay(String orderId) {

    }

    @Override
    public void resumePay() {

    }

    public void onPayResult(int resultCode, String msg) {
        onPayResult(_baseActivity, getPlatKey(), resultCode, msg);
    }

    /**
     * Static form: exceptions while building or sending are caught and logged, and a null activity
     * drops the message with a debug log.
     */
    public static void onPayResult(BaseActivity baseActivity, String platKey, int resultCode, String msg)
    {
        if (baseActivity != null) {
            try {
                JSONObject jsonMsg = new JSONObject();
                jsonMsg.put("plat",platKey);
                jsonMsg.put("resultCode",resultCode);
                jsonMsg.put("msg",msg);
                baseActivity.sendUnityMessage("OnPayResult", jsonMsg.toString());
            } catch (Exception e) {
                Log.e(TAG, String.format("BasePay onPayResult exception: %s", e.getMessage()));
            }
        } else {
            Log.d(TAG, String.format("BasePay onLoginResut:  baseActivity not set %s", baseActivity));
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

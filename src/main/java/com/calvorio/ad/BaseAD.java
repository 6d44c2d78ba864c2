/*
 * Abstract base for ad plugins that keeps a platform key and the host activity, and gives no-op
 * defaults for every ISDKAdvert operation and some lifecycle hooks. It leaves onRestart, onStart,
 * onPause, onStop, onNewIntent and onRequestPermissionsResult to subclasses. Subclasses report ad
 * outcomes through onADEvent, which turns them into one JSON message for the game.
 */
package com.calvorio.ad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvorio.BaseActivity;
import com.calvorio.common.IActivityPlugin;

import org.json.JSONObject;

public abstract class BaseAD implements IActivityPlugin, ISDKAdvert {
    public final static String TAG = "BaseAD";

    protected BaseActivity _baseActivity;
    private String _platKey;

    public BaseAD(String platKey) {
        this._platKey = platKey;
    }

    @Override
    public String getPlatKey() {
        return this._platKey;
    }

    @Override
    public void onCreate(BaseActivity baseActivity, Bundle savedInstanceState) {
        _baseActivity = baseActivity;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 统一接口返回数据格式
     *
     * @param adPlat
     * @param adEvt
     * @param msg
     */
    public void onADEvent(int adPlat, int adEvt, String msg) {
        // Builds {"platKey","adPlat","adEvt","msg"} and sends it as "onADEvent"; e.g. adPlat 1
        // with adEvt 4 (AdConst.ADEvtClick) gives "adPlat":1,"adEvt":4 beside this plugin's key.
        Log.d(TAG, String.format("onADEvent: adPlat:%s adType: %d adEvt:%d msg:%s"
                , getPlatKey(), adPlat, adEvt, msg));
        // Before onCreate has stored the activity, events are only logged and then dropped.
        if (_baseActivity == null) {
            Log.d(TAG, String.format("BaseLogin onLoginResut:  baseActivity not set %s",
                    _baseActivity));
            return;
        }
        // Any error while building or sending the JSON is caught and logged, so a failed event
        // never reaches the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platKey", getPlatKey());
            jsonObject.put("adPlat", adPlat);
            jsonObject.put("adEvt", adEvt);
            jsonObject.put("msg", msg);
            _baseActivity.sendUnityMessage("onADEvent", jsonObject.toString());
        } catch (Exception e) {
            Log.e(TAG, String.format("BaseLogin onADEvent exception: %s",
                    e.getMessage()));
        }

    }

    @Override
    public void loadBanner() {
    }

    @Override
    public void showBanner() {

    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void loadInterstitial() {

    }

    @Override
    public void loadRewardVideo() {

    }

    @Override
    public void showRewardVideo() {

    }

    @Override
    public void closeBanner() {

    }

}

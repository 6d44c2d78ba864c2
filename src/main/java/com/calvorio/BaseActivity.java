/*
 * Hosts the Unity player and acts as a bridge: Unity sends JSON naming a method, and the activity
 * finds a public method of that name on itself or on a registered plugin by reflection and runs
 * it. Plugins are kept in a map keyed by their platform key. Every lifecycle, new-intent,
 * activity-result and permission-result callback runs the superclass first and then forwards to
 * each plugin. Calls that need a reply accept only methods returning String. Failures are logged
 * or printed and end as a null or a no-op instead of an exception. Messages the other way go
 * through sendUnityMessage.
 */
package com.calvorio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvorio.common.IActivityPlugin;
import com.calvorio.common.UnityConst;
import com.calvorio.utils.ActPluginCommon;
import com.calvorio.utils.AndroidUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通过反射统一和Unity通信，以及Android其他插件调用
 * 本类作为Unity通信的基础类，具体用法可以参照ExampleActivity
 */
public class BaseActivity extends UnityPlayerActivity implements EasyPermissions.PermissionCallbacks {
    public static String TAG = "BaseActivity";

    /**
     * Plugins keyed by getPlatKey(); because this is a HashMap, the forwarding loops visit plugins
     * in no fixed order, not in the order they were added.
     */
    private HashMap<String, IActivityPlugin> hmActPlugin = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidUtil is set up before any plugin is registered or created; ActPluginCommon
        // registered next backs the RequestPermission, GetDeviceId, GetMetaData, GetLanguage and
        // SetAppScreenBrightness wrappers below.
        AndroidUtil.init(this);
        addActPlugin(new ActPluginCommon());

        // Only plugins present at this point receive onCreate; one added after super.onCreate
        // returns still gets the later callbacks but never this one.
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码16061的结果不转发给插件
        if( requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
        {
            // This is the result of the app-settings dialog opened in onPermissionsDenied, which
            // belongs to this class rather than to any plugin.
            return;
        }
        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards the single permission string to ActPluginCommon's RequestPermission(String) and
     * returns its String result, or null if that plugin or method is missing or returns another
     * type.
     */
    public String RequestPermission(String permission){
        return callPlugin("ActPluginCommon", "RequestPermission", permission);
    }

    /**
     * Returns true at once when every given permission is already held; otherwise starts the
     * request and returns false, and the outcome arrives later in onRequestPermissionsResult with
     * the same requestCode.
     */
    public boolean RequestPermission(int requestCode, String rationale, String[] permission){
        if (EasyPermissions.hasPermissions(this, permission)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permission);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity before the plugins see the raw arrays.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        for (IActivityPlugin actPlugin : hmActPlugin.values()) {
            actPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown only when some permission is permanently denied; its result comes back through
            // onActivityResult with the settings request code.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Nothing to do on grant; plugins already see grants in the raw results forwarded by
     * onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    public void addActPlugin(IActivityPlugin p) {
        // A second plugin with the same key replaces the first, and the replaced one receives no
        // further callbacks.
        hmActPlugin.put(p.getPlatKey(), p);
    }

    /*
    doPluginAction 和 callPlugin 以json传入，含有3个字段，“plat，method，param”
    plat是插件的主键
    method是该插件中方法的名字
    param是传入的参数，可省略
    callPlugin 返回方法的String返回值
     */

    /**
     * Invokes a plugin method described by a JSON string.
     */
    public void doPluginAction(String json) {
        Log.d(TAG, "doPluginAction: " + json);
        // A missing "plat" or "method" field or malformed JSON throws inside the try and is only
        // logged; e.g. {"plat":"ActPluginCommon","method":"SetAppScreenBrightness","param":"0.5"}
        // ends in invokeMethod(plugin, "SetAppScreenBrightness", "0.5").
        try {
            JSONObject jsonObj = new JSONObject(json);
            String platKey = jsonObj.getString("plat");
            String method = jsonObj.getString("method");
            // Presence of "param" picks the overload: with it the target must be a public method
            // taking one String, without it a public no-argument method.
            if (jsonObj.has("param")) {
                doPluginAction(platKey, method, jsonObj.getString("param"));
            } else {
                doPluginAction(platKey, method, null);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public void doPluginAction(String platKey, String method, String param) {
        IActivityPlugin actPlugin = hmActPlugin.get(platKey);
        if (actPlugin == null) {
            Log.d(TAG, "doPluginAction: unknow plugin: " + platKey);
            return;
        }
        // A null param selects the no-argument method, so a plugin method taking a String cannot
        // be reached with null through here.
        if (param == null) {
            invokeMethod(actPlugin, method);
        } else {
            invokeMethod(actPlugin, method, param);
        }
    }

    /**
     * Same JSON shape as doPluginAction but returns the target's String result; a parse failure,
     * unknown plugin, missing method or non-String return type all give null.
     */
    public String callPlugin(String json) {
        String result = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            String platKey = jsonObj.getString("plat");
            String method = jsonObj.getString("method");
            if (jsonObj.has("param")) {
                result = callPlugin(platKey, method, jsonObj.getString("param"));
            } else {
                result = callPlugin(platKey, method, null);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return result;
    }

    public String callPlugin(String platKey, String method, String param) {
        IActivityPlugin actPlugin = hmActPlugin.get(platKey);
        if (actPlugin == null) {
            Log.d(TAG, "callPlugin: unknow plugin: " + platKey);
            return null;
        }

        if( param == null)
        {
            return callMethod(actPlugin, method);
        }
        else
        {
            return callMethod(actPlugin, method, param);
        }

    }

    private void invokeMethod(Object obj, String method) {
        try {
            // getMethod sees only public methods, inherited ones included, so a private or
            // protected method ends in NoSuchMethodException.
            Method m = obj.getClass().getMethod(method);
            m.invoke(obj);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown by the target method arrives wrapped here and is only printed,
            // so the caller cannot tell it from success.
            e.printStackTrace();
        }
    }

    private void invokeMethod(Object obj, String method, String param) {
        try {
            Method m = obj.getClass().getMethod(method, String.class);
            m.invoke(obj, param);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private String callMethod(Object obj, String method) {
        String result = null;
        try {
            Method m = obj.getClass().getMethod(method);
            // The return type is checked before invoking, so a method returning anything but
            // String is never run; naming a void method here only logs the warning.
            Class<?> returnType = m.getReturnType();
            if (returnType.equals(String.class)) {
                result = (String) m.invoke(obj);
            } else {
                Log.w(TAG, String.format("InvokeFromUnity: not support method returnType %s %s", method, returnType));
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String callMethod(Object obj, String method, String param) {
        String result = null;
        try {
            Method m = obj.getClass().getMethod(method, String.class);
            Class<?> returnType = m.getReturnType();
            if (returnType.equals(String.class)) {
                result = (String) m.invoke(obj, param);
            } else {
                Log.w(TAG, String.format("InvokeFromUnity: not support method returnType %s %s", method, returnType));
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Message from Unity.
     */
    public void onUnityMessage(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // The method is looked up on this activity itself, so subclasses such as
            // ExampleActivity expose any public method taking one String or none to Unity by name.
            String method = jsonObj.getString(UnityConst.METHOD_NAME);
            if (jsonObj.has(UnityConst.METHOD_PARAM)) {
                invokeMethod(this, method, jsonObj.getString(UnityConst.METHOD_PARAM));
            } else {
                invokeMethod(this, method);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * On ExampleActivity, naming CallUnity1 with a param resolves CallUnity1(String) and returns
     * "from CallUnity1 native", while naming UnityMessage2 returns null because that method is
     * void and is not run.
     */
    public String invokeFromUnity(String json) {
        String result = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            String method = jsonObj.getString(UnityConst.METHOD_NAME);
            if (jsonObj.has(UnityConst.METHOD_PARAM)) {
                result = callMethod(this, method, jsonObj.getString(UnityConst.METHOD_PARAM));
            } else {
                result = callMethod(this, method);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return result;
    }

    public void sendUnityMessage(String name, String param) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(UnityConst.METHOD_NAME, name);
            jsonObj.put(UnityConst.METHOD_PARAM, param);
            // Goes to the Unity GameObject ExternalInterface, method OnNativeMessage, using the
            // same UnityConst keys that onUnityMessage reads, so both directions share one message
            // shape; a null param leaves that key out.
            UnityPlayer.UnitySendMessage("ExternalInterface", "OnNativeMessage", jsonObj.toString());
        } catch (Exception e) {
            Log.d(TAG, "SendUnityMessage: " + e.getMessage());
        }
    }

    /**
     * These wrappers look up the plugin registered under "ActPluginCommon" and return null if the
     * lookup or the call fails.
     */
    public String GetDeviceId(){
        return callPlugin("ActPluginCommon", "GetDeviceId", null);
    }

    public String GetMetaData(String key){
        // A null key takes the no-argument path, so a no-argument GetMetaData would be called
        // instead.
        return callPlugin("ActPluginCommon", "GetMetaData", key);
    }

    public String GetLanguage(){
        return callPlugin("ActPluginCommon", "GetLanguage", null);
    }

    public void SetAppScreenBrightness(String Brightness){
        // The brightness string is passed on unchanged and any failure is only logged or printed.
        doPluginAction("ActPluginCommon", "SetAppScreenBrightness", Brightness);
    }

}

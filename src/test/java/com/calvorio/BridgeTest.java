/*
 * Drives the app under Robolectric through the helpers in Launch, from the launcher activity
 * through the splash to the main activity. It then checks the Unity bridge: lifecycle calls fanned
 * out to plugins, methods called by name from JSON, plugins looked up by key, messages sent to
 * Unity, permission handling, the login, pay and ad bases, and the utility classes. Most checks
 * read back Android's log, because what reached Unity is seen only as lines logged under
 * UnityPlayer.TAG. Robolectric gives each test a fresh application, but static fields of Android
 * classes keep their values, so a test that changes one must reset it.
 */
package com.calvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewFactory;
import android.widget.EditText;

import com.calvorio.ad.AdConst;
import com.calvorio.ad.BaseAD;
import com.calvorio.common.IActivityPlugin;
import com.calvorio.libquicksdk.ApplicationQuickSdk;
import com.calvorio.libquicksdk.MainActivityQuick;
import com.calvorio.libquicksdk.SplashActivity;
import com.calvorio.login.BaseLogin;
import com.calvorio.pay.BasePay;
import com.calvorio.utils.AQWUtil;
import com.calvorio.utils.AndroidUtil;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** Jobs of the Unity bridge, the common plugin and the plugin bases, driven as the start drives them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Two runtime permissions, so that one request can get a mixed answer of one granted and one
     * denied.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void launchShowsWhiteSplashThenMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationQuickSdk);
        // The main process keeps WebView's data directory: AppPluginCommon sets no suffix there.
        assertNull(ReflectionHelpers.getStaticField(WebViewFactory.class, "sDataDirectorySuffix"));
        // Builds whatever activity the launch intent names; the splash stays open until
        // Launch.next runs its delayed task.
        Activity splash = Launch.launcher();
        assertTrue(splash instanceof SplashActivity);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Child 0 of the content frame is the splash view; the cast makes the test fail if its
        // background is not a plain colour.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertFalse(splash.isFinishing());

        // Launch.next runs the splash's posted tasks to the end, then builds the activity the
        // splash started; the splash finishing shows it hands off rather than staying underneath.
        BaseActivity main = Launch.next(splash);
        assertTrue(main instanceof MainActivityQuick);
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(application = BaseApplication.class)
    public void baseApplicationRunsAppPluginCommonInAnyProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers this pid under the package name plus ':push', so the app finds itself in a
        // secondary process; the expected suffix is that whole name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = app.getPackageName() + ":push";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(info));

        // Called by hand because the onCreate Robolectric ran at startup saw no process list.
        app.onCreate();
        assertEquals(info.processName, ReflectionHelpers.getStaticField(WebViewFactory.class, "sDataDirectorySuffix"));
        // Android's static state outlives the test; the next one starts in the main process again.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sDataDirectorySuffix", null);

        // A process that the list does not hold has no name to give: no suffix, and no crash.
        info.pid = Process.myPid() + 1;
        // A second onCreate on the same application only reruns the process lookup, which now
        // finds no entry with a matching pid.
        app.onCreate();
        assertNull(ReflectionHelpers.getStaticField(WebViewFactory.class, "sDataDirectorySuffix"));
    }

    @Test
    public void everyLifecycleCallReachesEachPlugin() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each interface call by name; getPlatKey gets a key back so the
        // activity can register the proxy, and every other call returns null.
        IActivityPlugin recorder = (IActivityPlugin) Proxy.newProxyInstance(IActivityPlugin.class.getClassLoader(),
                new Class<?>[] {IActivityPlugin.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPlatKey")) {
                        return "Recorder";
                    }
                    // Only onActivityResult has its request code appended, e.g. onActivityResult7,
                    // so the two results can be told apart.
                    calls.add(method.getName() + (method.getName().equals("onActivityResult") ? args[0] : ""));
                    return null;
                });
        // The plugin is added before setup so it sees onCreate; if it were added after setup, the
        // calls already made would be missed.
        ActivityController<MainActivityQuick> controller = Robolectric.buildActivity(MainActivityQuick.class);
        MainActivityQuick activity = controller.get();
        activity.addActPlugin(recorder);
        controller.setup().newIntent(new Intent());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // The result for the settings-dialog request code does not appear in either expected list,
        // so the activity keeps that code from the plugins.
        activity.onActivityResult(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(5, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().restart().resume().pause().stop().destroy();

        List<String> expected = Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult7", "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onPause", "onStop", "onDestroy");
        // Plugins get the calls in the order Android makes them, including onRestart before the
        // second onStart.
        assertEquals(expected, calls);
        // ActPluginQuick hands each call on to the channel SDK.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult: 7", "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop",
                "onDestroy"), Launch.logs("Sdk"));
    }

    @Test
    public void unityCallsPublicMethodsOfTheActivity() {
        // invokeFromUnity takes a JSON object with 'method' and an optional 'param' and finds the
        // method by name on the activity.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertEquals("from CallUnity1 native", activity.invokeFromUnity("{\"method\":\"CallUnity1\",\"param\":\"a\"}"));
        assertNull(activity.invokeFromUnity("{\"method\":\"CallUnity3\",\"param\":\"a\"}"));
        activity.onUnityMessage("{\"method\":\"UnityMessage2\",\"param\":\"a\"}");
        // onUnityMessage returns nothing, so its effect is checked through the toast that
        // UnityMessage2 shows.
        assertEquals("ExampleActivity UnityMessage2", ShadowToast.getTextOfLatestToast());

        // invokeFromUnity runs String methods only; onUnityMessage runs any public method.
        assertNull(activity.invokeFromUnity("{\"method\":\"UnityMessage2\",\"param\":\"b\"}"));
        assertEquals(2, ShadowToast.shownToastCount());
        // A message without 'param' still reaches the method; GetLanguage answers the default
        // Locale's toString, such as en_US.
        assertEquals(Locale.getDefault().toString(), activity.invokeFromUnity("{\"method\":\"GetLanguage\"}"));
    }

    @Test
    public void unityReachesThePluginOfTheKey() {
        // 'plat' must equal the key a plugin reports from getPlatKey; callPlugin returns the
        // method's String, while doPluginAction returns nothing.
        BaseActivity activity = Launch.start();
        assertEquals(Locale.getDefault().toString(),
                activity.callPlugin("{\"plat\":\"ActPluginCommon\",\"method\":\"GetLanguage\"}"));
        activity.doPluginAction("{\"plat\":\"ActPluginCommon\",\"method\":\"SetAppScreenBrightness\",\"param\":\"0.7\"}");
        // The param text '0.7' reaches the window as exactly 0.7f, because the comparison allows
        // no tolerance.
        assertEquals(0.7f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void badPluginCallsAreLoggedAndGiveNull() {
        BaseActivity activity = Launch.start();
        // An unknown key gives null from callPlugin and only a log line from doPluginAction;
        // neither call throws.
        assertNull(activity.callPlugin("{\"plat\":\"Nobody\",\"method\":\"GetLanguage\"}"));
        activity.doPluginAction("{\"plat\":\"Nobody\",\"method\":\"GetLanguage\"}");
        // A message missing 'plat' or 'method' fails in JSONObject.getString, and its 'No value
        // for …' message is what gets logged.
        assertNull(activity.callPlugin("{\"method\":\"GetLanguage\"}"));
        assertNull(activity.callPlugin("{\"plat\":\"ActPluginCommon\"}"));
        activity.doPluginAction("{\"plat\":\"ActPluginCommon\",\"param\":\"0.2\"}");
        // A method that does not return String is not run through callPlugin.
        assertNull(activity.callPlugin("{\"plat\":\"ActPluginCommon\",\"method\":\"SetAppScreenBrightness\",\"param\":\"0.2\"}"));
        // The brightness is unchanged, so neither the call without a method nor the callPlugin
        // attempt ran SetAppScreenBrightness.
        assertNotEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0f);

        List<String> logged = Launch.logs(BaseActivity.TAG);
        // Whole log messages are compared, so any change to their wording breaks these checks.
        assertTrue(logged.contains("callPlugin: unknow plugin: Nobody"));
        assertTrue(logged.contains("doPluginAction: unknow plugin: Nobody"));
        assertTrue(logged.contains("No value for plat"));
        assertTrue(logged.contains("No value for method"));
    }

    @Test
    public void sendUnityMessageReachesExternalInterface() throws Exception {
        BaseActivity activity = Launch.start();
        // Each message is read back from the log line UnityPlayer writes under its TAG: the
        // receiver, the method, then the JSON.
        activity.sendUnityMessage("OnTest", "hello");
        // A null param leaves the 'param' key out of the JSON rather than writing null.
        activity.sendUnityMessage("OnBare", null);
        List<String> sent = Launch.logs(UnityPlayer.TAG);
        assertEquals("ExternalInterface OnNativeMessage {\"method\":\"OnTest\",\"param\":\"hello\"}", sent.get(0));
        assertEquals("ExternalInterface OnNativeMessage {\"method\":\"OnBare\"}", sent.get(1));
    }

    @Test
    public void deviceIdIsKeptAndSaved() {
        BaseActivity activity = Launch.start();
        String id = activity.GetDeviceId();
        // The id is 'aqw' followed by 32 lowercase hex digits; a second call returns it unchanged,
        // and it is stored under 'DeviceId' in the 'share_data' preferences.
        assertTrue(id, id.matches("aqw[0-9a-f]{32}"));
        assertEquals(id, activity.GetDeviceId());
        assertEquals(id, activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("DeviceId", null));
    }

    @Test
    public void metaDataLanguageAndBrightness() {
        BaseActivity activity = Launch.start();
        // 'channel' comes from the manifest's meta-data; an absent key gives null rather than an
        // exception.
        assertEquals("QuickSdk", activity.GetMetaData("channel"));
        assertNull(activity.GetMetaData("absent"));
        assertEquals(Locale.getDefault().toString(), activity.GetLanguage());
        activity.SetAppScreenBrightness("0.4");
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void requestPermissionAsksAndroidUnlessHeld() throws Exception {
        BaseActivity activity = Launch.start();
        // permList joins permission names with '|', and requestCode goes to Android's request
        // unchanged.
        String json = "{\"requestCode\":3,\"desc\":\"needed\",\"permList\":\"" + PHONE + "|" + CAMERA + "\"}";
        // 'false' means some permission is not yet held and a request was made; the call does not
        // wait for the answer.
        assertEquals("false", activity.RequestPermission(json));
        // Asked once: nothing is answered before Android answers.
        assertNull(Launch.toUnity("OnRequestPermissionsResult"));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(PHONE, CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // JSON without permList, or text that is not JSON at all, also gives 'false'.
        assertEquals("false", activity.RequestPermission("{\"requestCode\":3}"));
        assertEquals("false", activity.RequestPermission("not json"));
        // The array overload returns a boolean and makes its own request, with code 4.
        assertFalse(activity.RequestPermission(4, "needed", new String[] {PHONE}));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once Android holds both permissions, both forms answer true.
        shadowOf(activity.getApplication()).grantPermissions(PHONE, CAMERA);
        assertEquals("true", activity.RequestPermission(json));
        assertTrue(activity.RequestPermission(4, "needed", new String[] {PHONE}));
    }

    @Test
    public void permissionAnswerReachesUnityAndDenialOpensSettings() throws Exception {
        BaseActivity activity = Launch.start();
        activity.RequestPermission(3, "needed", new String[] {PHONE, CAMERA});
        activity.onRequestPermissionsResult(3, new String[] {PHONE, CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // The answer to Unity lists perms and permResults in request order; PERMISSION_GRANTED is
        // 0 and PERMISSION_DENIED is -1, hence [0,-1].
        JSONObject answer = new JSONObject(Launch.toUnity("OnRequestPermissionsResult"));
        assertEquals(3, answer.getInt("requestCode"));
        assertEquals("[\"" + PHONE + "\",\"" + CAMERA + "\"]", answer.getJSONArray("perms").toString());
        assertEquals("[0,-1]", answer.getJSONArray("permResults").toString());
        // Any answer stores hasReqPerm as 'true'; the channel plugin's start behaviour depends on
        // that flag.
        assertEquals("true", AndroidUtil.getString("hasReqPerm"));

        // The camera is denied and Android would not ask again: the app-settings dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is posted to the looper, so the looper is idled before its start can be seen;
        // it is started for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Clearing the log first means the check below sees only what the settings result caused:
        // nothing is passed to the channel SDK plugin.
        ShadowLog.clear();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(Launch.logs("Sdk").isEmpty());
    }

    @Test
    public void pluginBasesReportToUnity() throws Exception {
        BaseActivity activity = Launch.start();
        // BaseLogin and BasePay take their plat key in the constructor and need onCreate with the
        // activity before they can send.
        BaseLogin login = new BaseLogin("Other");
        login.onCreate(activity, null);
        login.onLoginResut(0, "in");
        // onLogout and onSwitchAcct are static and take the activity and key as arguments, so they
        // need no plugin instance.
        BaseLogin.onLogout(activity, "Other", 0, "out");
        BaseLogin.onSwitchAcct(activity, "Other", 2, "switched");
        BasePay pay = new BasePay("Other");
        pay.onCreate(activity, null);
        pay.onPayResult(1, "paid?");
        // Each result goes to Unity under its own method name, as {plat, resultCode, msg}.
        assertEquals("{\"plat\":\"Other\",\"resultCode\":0,\"msg\":\"in\"}", Launch.toUnity("OnLoginResult"));
        assertEquals("{\"plat\":\"Other\",\"resultCode\":0,\"msg\":\"out\"}", Launch.toUnity("OnLogout"));
        assertEquals("{\"plat\":\"Other\",\"resultCode\":2,\"msg\":\"switched\"}", Launch.toUnity("OnSwitchAcct"));
        assertEquals("{\"plat\":\"Other\",\"resultCode\":1,\"msg\":\"paid?\"}", Launch.toUnity("OnPayResult"));

        // The anonymous subclass gives empty bodies for these calls, so only BaseAD's own onCreate
        // and onADEvent run.
        BaseAD ad = new BaseAD("Ads") {
            public void onRestart() {}
            public void onStart() {}
            public void onPause() {}
            public void onStop() {}
            public void onNewIntent(Intent intent) {}
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
        };
        // An event before onCreate sends nothing to Unity.
        ad.onADEvent(1, AdConst.ADEvtLoad, "early");
        assertNull(Launch.toUnity("onADEvent"));
        ad.onCreate(activity, null);
        ad.onADEvent(1, AdConst.ADEvtShow, "shown");
        // Ad events go to Unity under the lowercase name 'onADEvent', with the keys platKey,
        // adPlat, adEvt and msg; ADEvtShow arrives as 5.
        assertEquals("{\"platKey\":\"Ads\",\"adPlat\":1,\"adEvt\":5,\"msg\":\"shown\"}", Launch.toUnity("onADEvent"));
    }

    @Test
    public void utilities() throws Exception {
        BaseActivity activity = Launch.start();
        // AndroidUtil's stored strings work once the app has started; a missing key gives null.
        assertNull(AndroidUtil.getString("key"));
        AndroidUtil.saveString("key", "value");
        assertEquals("value", AndroidUtil.getString("key"));

        // With an empty seed, getUdid returns a new random id on every call; with a seed, the same
        // prefix and seed always give the same id, and a different seed gives a different one.
        String random = AndroidUtil.getUdid("aqw", "");
        assertTrue(random.matches("aqw[0-9a-f]{32}"));
        assertNotEquals(random, AndroidUtil.getUdid("aqw", ""));
        assertEquals(AndroidUtil.getUdid("p", "seed"), AndroidUtil.getUdid("p", "seed"));
        assertNotEquals(AndroidUtil.getUdid("p", "seed"), AndroidUtil.getUdid("p", "other"));

        // getRStr looks up a string resource by name and gives null for a name with no resource.
        assertEquals("true", AndroidUtil.getRStr("land_scape", activity));
        assertNull(AndroidUtil.getRStr("no_such_string", activity));
        assertFalse(AndroidUtil.isApkDebugable(activity));
        // The system info is text made of lines; the SDK line shows the API level Robolectric
        // runs, here 35.
        assertTrue(AndroidUtil.printSystemInfo().contains("\nSDK                :35"));

        EditText field = new EditText(activity);
        activity.setContentView(field);
        // hideSoftInput works on the activity's focused view, so focus is set both on the view and
        // in the shadow before the keyboard is shown.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        AndroidUtil.hideSoftInput(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // getErrStr builds the {code, msg} JSON used for error messages.
        assertEquals("{\"code\":3,\"msg\":\"x\"}", AQWUtil.getErrStr(3, "x"));
    }
}

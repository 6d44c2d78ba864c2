/*
 * Checks the QuickSdk plugin through the started activity. Unity's side goes in as JSON through
 * doPluginAction and callPlugin, while the SDK's side is reached directly through the notifiers
 * the plugin registered on the Platform stub; the answers must come back to Unity as JSON. SDK
 * init is counted from the 'init: productCode=…' lines in the 'Sdk' log, which shows when the
 * plugin starts the SDK relative to permission answers and to the stored hasReqPerm flag.
 */
package com.calvorio.libquicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;

import com.aqwxiaomi.Extend;
import com.aqwxiaomi.Platform;
import com.aqwxiaomi.User;
import com.aqwxiaomi.entity.GameRoleInfo;
import com.aqwxiaomi.entity.UserInfo;
import com.aqwxiaomi.notifier.LoginNotifier;
import com.aqwxiaomi.notifier.PayNotifier;
import com.calvorio.BaseActivity;
import com.calvorio.Launch;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the channel SDK plugin, driven as Unity drives them on the started activity. */
@RunWith(RobolectricTestRunner.class)
public class QuickSdkTest {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Role fields as Unity sends them, without braces, so tests can add isCreate or rename a key
     * before wrapping them.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Ann\","
            + "\"roleId\":\"r1\",\"roleLevel\":\"9\",\"vipLevel\":\"2\",\"gameBalance\":\"50\",\"clubName\":\"Club\","
            + "\"clubId\":\"c1\",\"roleGender\":\"f\",\"rolePower\":\"700\",\"clubRoleId\":\"cr1\",\"clubJob\":\"chief\","
            + "\"jobId\":\"j1\",\"jobName\":\"mage\"";
    /**
     * goodsCount and goodsPrice are JSON numbers while the other fields are strings; playerId is
     * left out so each test chooses its form.
     */
    private static final String ORDER = "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Ann\",\"roleLevel\":\"9\","
            + "\"order\":\"o-1\",\"goodsName\":\"Gems\",\"goodsCount\":10,\"goodsPrice\":6.0,\"goodsId\":\"g1\"";

    private static int inits(BaseActivity activity) {
        // Counts init lines that match this build's product code exactly, so each start of the SDK
        // counts once.
        return Collections.frequency(Launch.logs("Sdk"), "init: productCode=" + activity.getString(R.string.product_code));
    }

    private static void quick(BaseActivity activity, String method, String param) {
        // The param is spliced in as raw JSON, so callers pass either an object or a quoted
        // string.
        activity.doPluginAction("{\"plat\":\"QuickSdk\",\"method\":\"" + method + "\",\"param\":" + param + "}");
    }

    private static JSONObject result(String method) throws Exception {
        // Parses the param of the last matching message; if none was sent, the test fails.
        return new JSONObject(Launch.toUnity(method));
    }

    @Test
    public void sdkInitsOnceAfterPermissionRequestZero() {
        BaseActivity activity = Launch.start();
        assertTrue(Platform.getInstance().isLandScape());
        assertEquals(0, inits(activity));
        // An answer for a request code other than 0 does not start the SDK, but it still stores
        // hasReqPerm.
        Launch.allow(activity, 5, PHONE);
        assertEquals(0, inits(activity));
        assertEquals("true", activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("hasReqPerm", null));
        // Only request code 0 starts the SDK, and a repeated answer does not start it again.
        Launch.allow(activity, 0, PHONE);
        assertEquals(1, inits(activity));
        Launch.allow(activity, 0, PHONE);
        assertEquals(1, inits(activity));
    }

    @Test
    public void sdkInitsInOnCreateAfterAnEarlierLaunchAsked() {
        // Stores the flag an earlier launch would leave; onCreate then inits at once, and a later
        // code-0 answer adds no second init.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .edit().putString("hasReqPerm", "true").commit();
        BaseActivity activity = Launch.start();
        assertEquals(1, inits(activity));
        Launch.allow(activity, 0, PHONE);
        assertEquals(1, inits(activity));
    }

    @Test
    public void loginSendsTheChannelUid() throws Exception {
        BaseActivity activity = Launch.start();
        activity.doPluginAction("{\"plat\":\"QuickSdk\",\"method\":\"doLogin\"}");
        JSONObject login = result("OnLoginResult");
        assertEquals("QuickSdk", login.getString("plat"));
        assertEquals(0, login.getInt("resultCode"));
        JSONObject user = new JSONObject(login.getString("msg"));
        // The uid joins the channel type and the SDK's uid with '_', e.g. 8_abc with the stub's
        // channel type.
        assertTrue(user.getString("uid").startsWith(Extend.getInstance().getChannelType() + "_"));
        assertFalse(user.getString("token").isEmpty());
        assertEquals("Guest", user.getString("nickName"));
    }

    @Test
    public void loginFailureCancelAndNoUser() throws Exception {
        Launch.start();
        LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
        notifier.onSuccess(new UserInfo("abc", "Ann", "t1"));
        assertEquals("{\"token\":\"t1\",\"uid\":\"" + Extend.getInstance().getChannelType() + "_abc\",\"nickName\":\"Ann\"}",
                result("OnLoginResult").getString("msg"));
        // A failure sends resultCode 1, with the SDK's code, not its message, as msg.
        notifier.onFailed("42", "denied");
        assertEquals("{\"plat\":\"QuickSdk\",\"resultCode\":1,\"msg\":\"42\"}", Launch.toUnity("OnLoginResult"));
        notifier.onCancel();
        assertEquals("{\"plat\":\"QuickSdk\",\"resultCode\":2,\"msg\":\"login cancel\"}", Launch.toUnity("OnLoginResult"));
        // A success with no user is sent as a failure.
        notifier.onSuccess(null);
        assertEquals(1, result("OnLoginResult").getInt("resultCode"));
    }

    @Test
    public void logoutAndAccountSwitch() throws Exception {
        BaseActivity activity = Launch.start();
        activity.doPluginAction("{\"plat\":\"QuickSdk\",\"method\":\"doLogOut\"}");
        assertEquals("{\"plat\":\"QuickSdk\",\"resultCode\":0,\"msg\":\"succ\"}", Launch.toUnity("OnLogout"));

        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "Bo", "t2"));
        JSONObject switched = result("OnSwitchAcct");
        assertEquals(0, switched.getInt("resultCode"));
        assertEquals("{\"token\":\"t2\",\"uid\":\"" + Extend.getInstance().getChannelType() + "_u2\",\"nickName\":\"Bo\"}",
                switched.getString("msg"));
        int sent = Launch.toUnity().size();
        // A switch with no user sends nothing at all, while a login with no user sends a failure.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(null);
        assertEquals(sent, Launch.toUnity().size());
    }

    @Test
    public void roleInfoReachesTheSdk() {
        BaseActivity activity = Launch.start();
        quick(activity, "doUploadInfo", "{" + ROLE + "}");
        GameRoleInfo uploaded = User.getInstance().getGameRoleInfo();
        // roleCreateTime and friendlist are not in ROLE, so the expected text shows the fixed
        // values the plugin fills in for them.
        assertEquals("{serverID=s1, serverName=One, gameRoleName=Ann, gameRoleID=r1, gameUserLevel=9, vipLevel=2, "
                + "gameBalance=50, partyName=Club, roleCreateTime=1473141432, partyId=c1, gameRoleGender=f, "
                + "gameRolePower=700, partyRoleId=cr1, partyRoleName=chief, professionId=j1, profession=mage, "
                + "friendlist=无}", uploaded.toString());
        assertFalse(User.getInstance().isRoleCreated());

        quick(activity, "doUploadInfo", "{" + ROLE + ",\"isCreate\":false}");
        assertTrue(User.getInstance().isRoleCreated());
        uploaded = User.getInstance().getGameRoleInfo();
        // With jobName renamed, the stored info stays the same object, so an upload missing a key
        // does not reach the SDK.
        quick(activity, "doUploadInfo", "{" + ROLE.replace("\"jobName\"", "\"job\"") + "}");
        assertSame(uploaded, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        BaseActivity activity = Launch.start();
        // A numeric playerId is accepted; the answer here is resultCode 1 with {code:-1,
        // msg:unpaid}.
        quick(activity, "doPay", "{" + ORDER + ",\"playerId\":1001}");
        JSONObject pay = result("OnPayResult");
        assertEquals(1, pay.getInt("resultCode"));
        assertEquals("{\"code\":-1,\"msg\":\"unpaid\"}", pay.getString("msg"));
    }

    @Test
    public void payResultsFromTheSdkAndFailedForBadOrders() throws Exception {
        BaseActivity activity = Launch.start();
        PayNotifier notifier = Platform.getInstance().getPayNotifier();
        notifier.onSuccess("sdk-9", "o-1", "");
        // On success, msg is itself a JSON string holding order and sdkOrderID, so it arrives
        // escaped inside the outer message.
        assertEquals("{\"plat\":\"QuickSdk\",\"resultCode\":0,\"msg\":\"{\\\"order\\\":\\\"o-1\\\",\\\"sdkOrderID\\\":\\\"sdk-9\\\"}\"}",
                Launch.toUnity("OnPayResult"));
        notifier.onCancel("o-1");
        assertEquals(2, result("OnPayResult").getInt("resultCode"));
        assertEquals("{\"code\":-1,\"msg\":\"pay cancel\"}", result("OnPayResult").getString("msg"));

        int sent = Launch.toUnity().size();
        // Three bad orders: a playerId that is not a number, a missing goodsId, and a param that
        // is not an object. Each sends exactly one failed OnPayResult.
        quick(activity, "doPay", "{" + ORDER + ",\"playerId\":\"player\"}");
        quick(activity, "doPay", "{" + ORDER.replace("\"goodsId\"", "\"goods\"") + ",\"playerId\":1001}");
        quick(activity, "doPay", "\"not json\"");
        assertEquals(sent + 3, Launch.toUnity().size());
        assertEquals(1, result("OnPayResult").getInt("resultCode"));
    }

    @Test
    public void exitWithoutDialog() throws Exception {
        BaseActivity activity = Launch.start();
        // callPlugin passes the boolean on as the string 'false'.
        assertEquals("false", activity.callPlugin("{\"plat\":\"QuickSdk\",\"method\":\"hasExitDialog\"}"));
        assertNull(Launch.toUnity("OnExit"));
        activity.doPluginAction("{\"plat\":\"QuickSdk\",\"method\":\"quitApp\"}");
        // OnExit arrives with an empty param rather than without one.
        assertEquals("", Launch.toUnity("OnExit"));
    }
}

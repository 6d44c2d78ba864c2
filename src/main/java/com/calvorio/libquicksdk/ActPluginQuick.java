/*
 * Connects a third-party game SDK, reached through the Sdk, User, Payment and Platform singletons,
 * to the game's activity-plugin, login and pay interfaces. onCreate sets the orientation flag,
 * registers the SDK notifiers, starts SDK init now or after a permission result, then forwards
 * creation; the other Activity callbacks are also forwarded to Sdk. Game requests become SDK
 * calls, and results come back only through the notifiers, which relay them as JSON strings via
 * BaseLogin, BasePay or sendUnityMessage with Constants codes. The stored hasReqPerm value and the
 * hasInit field together keep SDK init to a single call per instance.
 */
package com.calvorio.libquicksdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.calvorio.BaseActivity;
import com.calvorio.common.Constants;
import com.calvorio.login.BaseLogin;
import com.calvorio.login.ISdkLogin;
import com.calvorio.pay.BasePay;
import com.calvorio.pay.ISdkPay;
import com.calvorio.utils.AQWUtil;
import com.calvorio.utils.ActPluginBase;
import com.calvorio.utils.AndroidUtil;
import com.aqwxiaomi.Extend;
import com.aqwxiaomi.Payment;
import com.aqwxiaomi.Platform;
import com.aqwxiaomi.Sdk;
import com.aqwxiaomi.User;
import com.aqwxiaomi.entity.GameRoleInfo;
import com.aqwxiaomi.entity.OrderInfo;
import com.aqwxiaomi.entity.UserInfo;
import com.aqwxiaomi.notifier.ExitNotifier;
import com.aqwxiaomi.notifier.InitNotifier;
import com.aqwxiaomi.notifier.LoginNotifier;
import com.aqwxiaomi.notifier.LogoutNotifier;
import com.aqwxiaomi.notifier.PayNotifier;
import com.aqwxiaomi.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPluginQuick extends ActPluginBase implements ISdkLogin, ISdkPay {
    private static final String TAG = "ActPluginQuick";

    private Context mContext;
    /**
     * Set to true at the start of initSdk, so a second call from onCreate or the permission
     * callback returns at once.
     */
    private boolean hasInit = false;
    @Override
    public String getPlatKey() {
        return "QuickSdk";
    }

    @Override
    public void onCreate(BaseActivity baseActivity, Bundle savedInstanceState) {
        super.onCreate(baseActivity, savedInstanceState);

        mContext = baseActivity.getApplicationContext();
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a land_scape
        // value of "yes" or "1" leaves landscape off.
        Platform.getInstance().setIsLandScape(
                Boolean.parseBoolean(baseActivity.getString(R.string.land_scape)));

        // Notifiers are registered before any init is requested, so init, login, pay and exit
        // results all have handlers.
        initQkNotifiers();

        // Any non-null value under hasReqPerm, which onRequestPermissionsResult saves, lets init
        // start at once.
        String hasReqPerm = AndroidUtil.getString("hasReqPerm");
        Log.d(TAG, "onCreate: hasReqPerm: "+hasReqPerm);
        if(hasReqPerm!=null){
            initSdk();
        }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            initSdk();
        }

        // Runs on every create, whether or not init was started above.
        Sdk.getInstance().onCreate(baseActivity);
    }

    @Override
    public void onStart() {
        // Each lifecycle callback forwards only to the SDK singleton with the host activity,
        // keeping the SDK in step with it.
        Sdk.getInstance().onStart(_baseActivity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(_baseActivity);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(_baseActivity);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(_baseActivity);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(_baseActivity);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(_baseActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(_baseActivity, requestCode, resultCode, data);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The value is saved for any request code and whatever the grant results were; only
        // request code 0 starts init now.
        AndroidUtil.saveString("hasReqPerm","true");
        if(requestCode==0)initSdk();
    }

    /**
     * Only the first call posts Sdk.init, with the product code and key string resources, to the
     * UI thread; later calls only log.
     */
    public void initSdk(){
        Log.d(TAG, "onCreate: hasInit: "+hasInit);
        if(hasInit)return;
        hasInit = true;

        _baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(_baseActivity,
                        _baseActivity.getString(R.string.product_code),
                        _baseActivity.getString(R.string.product_key));
            }
        });

    }

    //初始化回调监听
    private void initQkNotifiers() {
        // Chains all six notifier setters on the Platform singleton; the init handlers only log,
        // while login, logout, switch, pay and exit outcomes also produce messages to the game.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化成功");
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "初始化失败:" + code);
            }
        }).setLoginNotifier(new LoginNotifier() {     //重要
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.d(TAG, "登陆成功\n\r"+
                            "UserID:  "+userInfo.getUID()+"\n\r"+
                            "UserName:  "+userInfo.getUserName());

                    try {
                        // The uid is the channel type, an underscore and the SDK user id; e.g.
                        // channel type 12 and UID "34567" give "12_34567".
                        String uid = Extend.getInstance().getChannelType()+"_"+userInfo.getUID();
                        JSONObject jsonObject = new JSONObject();
                        // The payload keys are token, uid and nickName, sent as a JSON string with
                        // ResultCodeOK (0).
                        jsonObject.put("token", userInfo.getToken());
                        jsonObject.put("uid", uid);
                        jsonObject.put("nickName", userInfo.getUserName());

                        BaseLogin.onLoginResult(_baseActivity, getPlatKey(),
                                Constants.ResultCodeOK,
                                jsonObject.toString());
                    } catch (JSONException e) {
                        BaseLogin.onLoginResult(_baseActivity, getPlatKey(),
                                Constants.ResultCodeErr,
                                "get userinfo format failed");
                    }
                } else {
                    // A null UserInfo is reported as an error with code 1.
                    BaseLogin.onLoginResult(_baseActivity, getPlatKey(), Constants.ResultCodeErr,
                            "get userinfo failed");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "登陆失败:" + code);
                // Only the failure code, not the message, is passed to the game.
                BaseLogin.onLoginResult(_baseActivity, getPlatKey(), Constants.ResultCodeErr,code);
            }

            @Override
            public void onCancel() {//用户主动关闭登陆页面
                Log.d(TAG, "取消登陆");
                // Closing the login page gives ResultCodeCancel (2), which tells cancel apart from
                // failure.
                BaseLogin.onLoginResult(_baseActivity, getPlatKey(), Constants.ResultCodeCancel,
                        "login cancel");

            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "注销成功");
                // Logout success goes to BaseLogin.onLogout with code 0 and "succ"; logout failure
                // is only logged.
                BaseLogin.onLogout(_baseActivity, getPlatKey(), Constants.ResultCodeOK, "succ");
            }

            @Override
            public void onFailed(String code, String message) {//开发者可以不关心
                Log.d(TAG, "注销失败:" + code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {//渠道sdk切换账号成功后，返回用户新的账号信息，游戏收到后重新开启游戏流程
                // A null UserInfo sends nothing; a valid one builds the same uid, token and
                // nickName payload as login but goes to onSwitchAcct.
                if (userInfo != null) {
                    Log.d(TAG, "切换账号成功\n\r"+
                            "UserID:  "+userInfo.getUID()+"\n\r"+
                            "UserName:  "+userInfo.getUserName());

                    try {
                        String uid = Extend.getInstance().getChannelType()+"_"+userInfo.getUID();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", userInfo.getToken());
                        jsonObject.put("uid", uid);
                        jsonObject.put("nickName", userInfo.getUserName());

                        BaseLogin.onSwitchAcct(_baseActivity, getPlatKey(),
                                Constants.ResultCodeOK,
                                jsonObject.toString());
                    } catch (JSONException e) {
                        // A JSON error while building the switch payload is reported through
                        // onLoginResult with code 1.
                        BaseLogin.onLoginResult(_baseActivity, getPlatKey(),
                                Constants.ResultCodeErr,
                                "get userinfo format failed");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Switch failure and cancel are only logged, with no message to the game.
                Log.d(TAG, "切换账号失败:" + code);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() { //重要
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID
                        + ",cpOrderID:" + cpOrderID);
                try{
                    // The "order" key carries cpOrderID, the id doPay sent from the game's "order"
                    // field, so the game can match the result; sdkOrderID is the SDK's own id.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order", cpOrderID);
                    jsonObject.put("sdkOrderID", sdkOrderID);
                    BasePay.onPayResult(_baseActivity, getPlatKey(), Constants.ResultCodeOK,
                            jsonObject.toString());
                }catch (JSONException e){
                }
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
                // Cancel reports code 2 with a message built by AQWUtil.getErrStr from -1 and "pay
                // cancel"; cpOrderID is only logged.
                BasePay.onPayResult(_baseActivity, getPlatKey(), Constants.ResultCodeCancel,
                        AQWUtil.getErrStr(-1, "pay cancel"));
            }

            @Override
            public void onFailed(String cpOrderID, String code, String message) {
                Log.d(TAG, "支付失败:" + "pay failed" + ",cpOrderID:" + cpOrderID + ",message:" + code);
                // Failure reports code 1 and passes the SDK's error code, not its message, to
                // getErrStr.
                BasePay.onPayResult(_baseActivity, getPlatKey(), Constants.ResultCodeErr,
                        AQWUtil.getErrStr(-1, code));
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "exit onSuccess ");
                // A confirmed exit is sent to the game as "OnExit" with an empty payload; exit
                // failure is only logged.
                _baseActivity.sendUnityMessage("OnExit", "");
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(TAG, "退出失败：" + code);
            }
        });
    }


    /*****************登陆*****************/
    @Override
    public void doLogin() {
    	//用户登陆
        User.getInstance().login(_baseActivity);
    }

    /**
     * The logout result arrives later through the LogoutNotifier.
     */
    @Override
    public void doLogOut() {
        // 登出
        User.getInstance().logout(_baseActivity);
    }

    @Override
    public void doSwitchAcct() {

    }

    /*****************支付*****************/
    @Override
    public void finishPay(String payName) {

    }

    @Override
    public void resumePay() {
    }

    /**
     * Every key read with getString is required; one missing key throws JSONException, which is
     * only logged, so no role info reaches the SDK.
     */
    @Override
    public void doUploadInfo(String jsonParams) {
        try{
            JSONObject jsonObject = new JSONObject(jsonParams);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverId"));
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObject.getString("roleName"));
            gameRoleInfo.setGameRoleID(jsonObject.getString("roleId"));
            gameRoleInfo.setGameUserLevel(jsonObject.getString("roleLevel"));
            gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
            gameRoleInfo.setGameBalance(jsonObject.getString("gameBalance"));
            // The club fields map to the SDK's party fields and the job fields to its profession
            // fields.
            gameRoleInfo.setPartyName(jsonObject.getString("clubName"));
            // The role create time and friend list are fixed values, not read from the JSON.
            gameRoleInfo.setRoleCreateTime("1473141432");
            gameRoleInfo.setPartyId(jsonObject.getString("clubId"));
            gameRoleInfo.setGameRoleGender(jsonObject.getString("roleGender"));
            gameRoleInfo.setGameRolePower(jsonObject.getString("rolePower"));
            gameRoleInfo.setPartyRoleId(jsonObject.getString("clubRoleId"));
            gameRoleInfo.setPartyRoleName(jsonObject.getString("clubJob"));
            gameRoleInfo.setProfessionId(jsonObject.getString("jobId"));
            gameRoleInfo.setProfession(jsonObject.getString("jobName"));
            gameRoleInfo.setFriendlist("无");

            boolean isCreate = false;
            // Only the key's presence matters, so {"isCreate":false} still marks the role as newly
            // created.
            if( jsonObject.has("isCreate")){
                isCreate = true;
            }
            User.getInstance().setGameRoleInfo(_baseActivity, gameRoleInfo, isCreate);
        } catch (JSONException e) {
            Log.d(TAG, "doUploadInfo: "+e.getMessage());
        }
    }

    /**
     * Builds role and order info from the pay JSON and starts Payment.pay; the outcome comes back
     * through PayNotifier.
     */
    @Override
    public void doPay(String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverId"));
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsonObject.getString("roleName"));
            // playerId must be numeric and is read as a long, so 1001 becomes role id "1001"; the
            // other role fields below are fixed defaults.
            gameRoleInfo.setGameRoleID(String.valueOf(jsonObject.getLong("playerId")));
            gameRoleInfo.setGameUserLevel(jsonObject.getString("roleLevel"));
            gameRoleInfo.setVipLevel("0");
            gameRoleInfo.setGameBalance("0");
            gameRoleInfo.setPartyName("None");
            gameRoleInfo.setRoleCreateTime("1675244295");
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(jsonObject.getString("order"));
            orderInfo.setGoodsName(jsonObject.getString("goodsName"));
            orderInfo.setCount(jsonObject.getInt("goodsCount"));  // 必须是int类型
            orderInfo.setAmount(jsonObject.getDouble("goodsPrice")); // 价格必须是double类型
            orderInfo.setGoodsID(jsonObject.getString("goodsId"));
            // goodsName fills both the goods name and the description.
            orderInfo.setGoodsDesc(jsonObject.getString("goodsName"));

            Payment.getInstance().pay(_baseActivity, orderInfo, gameRoleInfo);

        } catch (Exception e) {
            // Any parse or pay error is printed and sent to the game as a failed pay result.
            e.printStackTrace();
            BasePay.onPayResult(_baseActivity, getPlatKey(), Constants.ResultCodeErr,
                    AQWUtil.getErrStr(-1, e.getMessage()));
        }
    }

    /**
     * Returns "true" or "false" as text, from whether the SDK shows its own exit dialog.
     */
    public String hasExitDialog(){
        return String.valueOf(Platform.getInstance().isShowExitDialog());
    }

    public void quitApp(){
        // If the exit is confirmed, the ExitNotifier set in initQkNotifiers sends OnExit to the
        // game.
        Sdk.getInstance().exit(_baseActivity);
    }
}

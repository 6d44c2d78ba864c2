package com.aqwxiaomi;

import android.app.Activity;
import android.util.Log;

import com.aqwxiaomi.entity.GameRoleInfo;
import com.aqwxiaomi.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's sign-in (stubs/, not the SDK): login signs in a local guest with
 * a fresh token, logout succeeds, and setGameRoleInfo keeps the role info it is given.
 */
public class User {
    public static final String TAG = "User";

    private static final User INSTANCE = new User();

    private final String guestUid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private GameRoleInfo gameRoleInfo;
    private boolean roleCreated;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo(guestUid, "Guest", UUID.randomUUID().toString());
        Platform.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void logout(Activity activity) {
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(TAG, "setGameRoleInfo: isCreate=" + isCreate + " " + gameRoleInfo);
        this.gameRoleInfo = gameRoleInfo;
        this.roleCreated = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isRoleCreated() {
        return roleCreated;
    }
}

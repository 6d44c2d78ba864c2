package com.aqwxiaomi;

import android.app.Activity;
import android.util.Log;

import com.aqwxiaomi.entity.GameRoleInfo;
import com.aqwxiaomi.entity.OrderInfo;

/**
 * Stand-in for the channel SDK's billing (stubs/, not the SDK): no payment can be made here, so
 * every order is answered unpaid through the PayNotifier's onFailed.
 */
public class Payment {
    public static final String TAG = "Payment";
    public static final String CODE_UNPAID = "unpaid";

    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(TAG, "pay: " + orderInfo + " for " + gameRoleInfo);
        Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), CODE_UNPAID,
                "billing is not available");
    }
}

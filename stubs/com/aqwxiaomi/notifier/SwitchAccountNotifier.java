package com.aqwxiaomi.notifier;

import com.aqwxiaomi.entity.UserInfo;

/**
 * Stand-in for the channel SDK's callback of the same name (stubs/, not the SDK).
 */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}

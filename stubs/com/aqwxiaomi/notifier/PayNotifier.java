package com.aqwxiaomi.notifier;

/**
 * Stand-in for the channel SDK's callback of the same name (stubs/, not the SDK).
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String code, String message);
}

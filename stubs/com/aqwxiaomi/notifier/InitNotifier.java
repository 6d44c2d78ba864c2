package com.aqwxiaomi.notifier;

/**
 * Stand-in for the channel SDK's callback of the same name (stubs/, not the SDK).
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}

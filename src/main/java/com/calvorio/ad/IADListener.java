/*
 * Callbacks for an ad's life, from ready through close, with failures carrying an error code and
 * message.
 */
package com.calvorio.ad;

/**
 * @广告监听
 */
public interface IADListener {
    void OnReady();

    /**
     * 开放接口
     */
    void onClick();

    /**
     * 开放接口
     */
    void onShow();

    /**
     * 开放接口
     */
    void onClose();

    void onFailed(String err_code, String err_msg);
}

/*
 * Callback that reports a login outcome as a result code and message.
 */
package com.calvorio.login;

public interface ILoginHandle {
    void onLoginResut(int resultCode, String msg);
}

/*
 * Shared device-id key name and result codes: 0 success, 1 error, 2 cancelled, sent with login and
 * pay results.
 */
package com.calvorio.common;

public class Constants {
    public final static String KeyDeviceId = "DeviceId";
    public final static int ResultCodeOK = 0;
    public final static int ResultCodeErr = 1;
    public final static int ResultCodeCancel = 2;
}

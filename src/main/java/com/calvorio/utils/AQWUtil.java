/*
 * Builds an error string such as {"code":404,"msg":"not found"} with Gson.
 */
package com.calvorio.utils;

import com.google.gson.JsonObject;

public class AQWUtil {

    public static String getErrStr(int code, String errMsg) {
        JsonObject ret = new JsonObject();
        ret.addProperty("code", code);
        ret.addProperty("msg", errMsg);
        return ret.toString();
    }
}

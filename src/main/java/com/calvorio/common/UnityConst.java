package com.calvorio.common;

/**
 * This class holds only the key names for the JSON command format described below.
 */
public final class UnityConst {
    /*
        JSON格式
    支持字段
    名称	说明
    method	调用方法名称，不支持空
    param	参数字段，支持空字符串
    例:
    {"method":"Login", "param":""}
     */

    public static String METHOD_NAME = "method";
    public static String METHOD_PARAM = "param";

}

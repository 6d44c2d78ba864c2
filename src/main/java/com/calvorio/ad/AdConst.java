/*
 * Shared integer codes for ad types configured on the server and for ad event kinds, plus the key
 * names used in ad JSON data.
 */
package com.calvorio.ad;

/**
 * @配置参数
 */
public class AdConst {
    //服务端配置的广告类型
    public final static int ADTypeBanner = 1;
    public final static int ADTypeInterstitial = 2;
    public final static int ADTypeReward = 3;

    //广告事件
    public final static int ADEvtFailed = -1;
    public final static int ADEvtLoad = 1;
    public final static int ADEvtCached = 2;
    public final static int ADEvtClick = 4;
    public final static int ADEvtShow = 5;
    public final static int ADEvtExposure = 6;
    public final static int ADEvtClose = 7;
    public final static int ADEvtReward = 8;
    public final static int ADEvtComplete = 9;

    //json中的key
    public final static String ADKeyECPM = "ecpm";
    public final static String ADKeyECPMLevel = "ecpm_level";
    public final static String ADKeyExpireTime = "expire_time";
    public final static String ADKeyExt = "ext";
}

/*
 * Operations an ad plugin exposes: loading and showing banner, interstitial and rewarded-video
 * ads, and closing a banner.
 */
package com.calvorio.ad;

/**
 * @广告统一规范
 */

public interface ISDKAdvert {
    void loadBanner();

    void showBanner();

    void showInterstitial();

    void loadInterstitial();

    void loadRewardVideo();

    void showRewardVideo();

    void closeBanner();
}

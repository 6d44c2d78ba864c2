/*
 * Ad listener that adds a reward callback for rewarded ads.
 */
package com.calvorio.ad;

public interface IADRewardListener extends IADListener {
    /**
     * 开放接口
     */
    void onReward();
}

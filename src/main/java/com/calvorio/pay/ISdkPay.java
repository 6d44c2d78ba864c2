package com.calvorio.pay;

import com.calvorio.common.IActivityPlugin;

/**
 * Pay actions the host forwards to a platform plugin.
 */
public interface ISdkPay extends IActivityPlugin {
    /*
     *	orderInfo string json格式的订单信息
     */
    void doPay(String orderInfo);
    /*
     * 充值结束
     * extend String 需要扩展的数据字段
     */
    void finishPay(String extend);
    /*
     * 重新充值
     */

    void resumePay();
}

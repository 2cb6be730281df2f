package com.ximalaya.ting.android.host.common.pay.ui;

/**
 * The gift value is passed as a double, though XiDiamond stores gifts as an int.
 */
public interface ICustomRechargeChangeCallback {

    /**
     * 自定义充值面额变化的监听
     *
     * @param amount      当前充值面额
     * @param giftXiBeans 当前面额对应的赠送喜钻
     */
    void onCustomRechargeChanged(double amount, double giftXiBeans);
}

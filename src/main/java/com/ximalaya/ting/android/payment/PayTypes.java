/*
 * String keys under which ThirdPayManager registers and looks up payment factories; all three
 * names are reserved.
 */
package com.ximalaya.ting.android.payment;

public class PayTypes {

    /**
     * 支付宝
     */
    public static final String ALIPAY = "Alipay";
    /**
     * 微信
     */
    public static final String WXPAY = "WxPay";
    /**
     * google
     */
    public static final String GOOGLEPAY = "GooglePay";

}

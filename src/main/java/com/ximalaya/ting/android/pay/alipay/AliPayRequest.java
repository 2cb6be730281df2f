package com.ximalaya.ting.android.pay.alipay;

/**
 * An order to pay with Alipay: the signed order string from the payment server.
 */
public class AliPayRequest {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}

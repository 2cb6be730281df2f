/*
 * Holds the fields of a WeChat payment order exactly as the caller sets them, all null until set.
 * Nothing here checks, formats or signs them, so each value must be passed on as the server sent
 * it.
 */
package com.ximalaya.ting.android.pay.wxpay;

/**
 * An order to pay with WeChat, as the payment server signed it.
 */
public class WxPayRequest {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Timestamp and nonce are kept as text, as the server sent them, not as numbers.
     */
    private String timestamp;
    /**
     * Named packageValue because package is a reserved word in Java and can't be a field name.
     */
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

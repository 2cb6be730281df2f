/*
 * Plain fields, each with one getter and setter and no checks. Because the submitted parameters
 * are named after the fields, renaming a field changes the request the server receives.
 */
package com.ximalaya.ting.android.host.model.user;

/**
 * 短信验证码登录/绑定的请求参数，gson 序列化后加密提交；字段名即参数名。
 */
public class LoginParameterModel {
    private String account;
    private String smsCode;
    /**
     * Every field starts null, and gson leaves null fields out of its output by default, so
     * parameters that are never set are not sent.
     */
    private String nonce;
    private String checkKey;
    private String uid;
    private String signature;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getCheckKey() {
        return checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

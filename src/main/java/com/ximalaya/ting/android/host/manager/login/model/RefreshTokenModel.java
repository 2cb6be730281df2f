package com.ximalaya.ting.android.host.manager.login.model;

/**
 * The login service's answer to a token refresh; the token is in data.
 */
public class RefreshTokenModel {
    private int ret;
    private String msg;
    private RefreshTokenResult data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public RefreshTokenResult getData() {
        return data;
    }
}

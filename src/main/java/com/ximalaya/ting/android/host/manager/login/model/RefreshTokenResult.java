package com.ximalaya.ting.android.host.manager.login.model;

/**
 * A refreshed login token.
 */
public class RefreshTokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}

/*
 * Holds the login token; setToken can replace it after construction.
 */
package com.ximalaya.ting.android.im.xpush.model;

public class LoginInfo {
    private String token;

    public LoginInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

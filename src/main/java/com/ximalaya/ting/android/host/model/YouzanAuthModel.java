/*
 * Holds third-party authorization data: an access token plus a cookie key and value, mapped from
 * snake_case JSON keys, each defaulting to an empty string.
 */
package com.ximalaya.ting.android.host.model;

import com.google.gson.annotations.SerializedName;

/**
 * description: 有赞授权信息
 */
public class YouzanAuthModel {
    //有赞返回的授权信息
    @SerializedName("access_token")
    private String accessToken = "";
    /**
     * Gson calls the implicit no-argument constructor here, so a key absent from the JSON leaves
     * the empty-string default in place.
     */
    @SerializedName("cookie_value")
    private String cookieValue = "";

    @SerializedName("cookie_key")
    private String cookieKey = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    @Override
    public String toString() {
        return "accessToken: " + accessToken + ", cookieKey: " + cookieKey + ", cookieValue: " + cookieValue;
    }
}

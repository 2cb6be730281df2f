package com.ximalaya.ting.android.loginservice.bindstrategy;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * The third party's access token the server exchanged a code or token for.
 */
public class AuthorizationInfo extends BaseResponse {
    private String accessToken;
    private String openId;
    private String uid;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}

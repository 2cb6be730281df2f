package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * The token with which a third-party account is bound.
 */
public class BindToken extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }
}

package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * What an authorisation code grants: the app asking and the rights it asks for.
 */
public class AuthInfo extends BaseResponse {
    private String appName;
    private String scope;

    public String getAppName() {
        return appName;
    }

    public String getScope() {
        return scope;
    }
}

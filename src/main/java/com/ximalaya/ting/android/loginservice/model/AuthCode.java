package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * The authorisation code the server issued for a state.
 */
public class AuthCode extends BaseResponse {
    private String code;

    public String getCode() {
        return code;
    }
}

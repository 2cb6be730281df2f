package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * The state an authorisation starts from.
 */
public class AuthState extends BaseResponse {
    private String state;

    public String getState() {
        return state;
    }
}

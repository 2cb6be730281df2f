package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

/**
 * The answer to a checked SMS code: the key of the business it was checked for.
 */
public class VerifySmsResponse extends BaseResponse {
    private String bizKey;

    public String getBizKey() {
        return bizKey;
    }
}

package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

import java.util.List;

/**
 * Which third-party accounts the user's account is bound to.
 */
public class BindStatusResult extends BaseResponse {
    private List<BindStatus> bindStatuses;

    /**
     * The answer's code (its ret: 0 on success).
     */
    public int getCode() {
        return getRet();
    }

    public List<BindStatus> getBindStatuses() {
        return bindStatuses;
    }
}

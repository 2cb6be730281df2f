package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseResponse;

import java.util.List;

/**
 * Which third-party accounts the user's account is bound to.
 */
public class BindStatusResult extends BaseResponse {
    private List<BindStatus> bindStatuses;

    public List<BindStatus> getBindStatuses() {
        return bindStatuses;
    }

    public static class BindStatus {
        private int thirdpartyId;
        private String thirdpartyName;
        private String nickname;
        private boolean expired;

        public int getThirdpartyId() {
            return thirdpartyId;
        }

        public String getThirdpartyName() {
            return thirdpartyName;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isExpired() {
            return expired;
        }
    }
}

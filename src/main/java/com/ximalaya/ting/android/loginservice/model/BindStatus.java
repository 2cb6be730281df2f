package com.ximalaya.ting.android.loginservice.model;

/**
 * One third-party account the user's account is bound to: which party, its nickname there, and
 * whether the binding has expired.
 */
public class BindStatus {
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

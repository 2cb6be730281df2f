/*
 * Holds one bound account's id, name, nickname and expiry flag as plain fields with getters and
 * setters and no logic. An object that was never filled reads as id 0 and not expired.
 */
package com.ximalaya.ting.android.host.model.user;

/**
 * A third-party account's bind state (LoginInfoModel "bindStatus").
 */
public class ThirdPartyUserInfo {

    private int thirdpartyId;
    private String thirdpartyName;
    private String thirdpartyNickname;
    /**
     * False by default, so a record that omits it reads as still valid to any caller that checks
     * isExpired.
     */
    private boolean expired;

    public int getThirdpartyId() {
        return thirdpartyId;
    }

    public void setThirdpartyId(int thirdpartyId) {
        this.thirdpartyId = thirdpartyId;
    }

    public String getThirdpartyName() {
        return thirdpartyName;
    }

    public void setThirdpartyName(String thirdpartyName) {
        this.thirdpartyName = thirdpartyName;
    }

    public String getThirdpartyNickname() {
        return thirdpartyNickname;
    }

    public void setThirdpartyNickname(String thirdpartyNickname) {
        this.thirdpartyNickname = thirdpartyNickname;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}

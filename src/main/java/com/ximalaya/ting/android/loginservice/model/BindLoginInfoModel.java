package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

/**
 * A phone binding under way, saved as JSON so that the bind page can be taken up again: the login
 * that asked for it, the phone number and country code, how the user logged in, and when.
 */
public class BindLoginInfoModel {
    private LoginInfoModelNew loginInfoModel;
    private String mobile;
    private String countryCode;
    private boolean loginByPwd;
    private boolean loginByEmail;
    private long curTimeStamp;

    public LoginInfoModelNew getLoginInfoModel() {
        return loginInfoModel;
    }

    public void setLoginInfoModel(LoginInfoModelNew loginInfoModel) {
        this.loginInfoModel = loginInfoModel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isLoginByPwd() {
        return loginByPwd;
    }

    public void setLoginByPwd(boolean loginByPwd) {
        this.loginByPwd = loginByPwd;
    }

    public boolean isLoginByEmail() {
        return loginByEmail;
    }

    public void isLoginByEmail(boolean loginByEmail) {
        this.loginByEmail = loginByEmail;
    }

    public long getCurTimeStamp() {
        return curTimeStamp;
    }

    public void setCurTimeStamp(long curTimeStamp) {
        this.curTimeStamp = curTimeStamp;
    }
}

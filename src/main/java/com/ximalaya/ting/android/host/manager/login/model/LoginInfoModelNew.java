/*
 * A plain holder of fields with getters, plus setters for some of them. Gson fills fields by
 * reflection, matching JSON keys to field names, so renaming a field stops it from being filled
 * unless the key is mapped with an annotation. Fields without setters, such as mobileMask,
 * mobileCipher, isVerified, toSetPwd, bizKey, smsKey and isFirst, get their values only from
 * parsing.
 */
package com.ximalaya.ting.android.host.manager.login.model;

/**
 * The logged-in user as the login service returns it (parsed with Gson) and as UserInfoMannage keeps it.
 */
public class LoginInfoModelNew {
    /**
     * ret and msg carry the service's status code and text next to the user data.
     */
    private int ret;
    private String msg;
    /**
     * uid is a long; storing it in an int would cut off large ids.
     */
    private long uid;
    private String token;
    private String fakeToken;
    private String nickname;
    private String mobile;
    /**
     * mobileMask and mobileCipher have getters only, so code holding this object cannot change
     * them.
     */
    private String mobileMask;
    private String mobileCipher;
    private String mobileSmallLogo;
    private String mobileMiddleLogo;
    private String mobileLargeLogo;
    /**
     * Gson keys on field names, so the JSON keys are isVip, isVerified and isFirst, not the vip or
     * verified that the accessor names suggest.
     */
    private boolean isVip;
    private boolean isVerified;
    private boolean toSetPwd;
    private String bizKey;
    private String smsKey;
    private boolean isFirst;
    private String loginType;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFakeToken() {
        return fakeToken;
    }

    public void setFakeToken(String fakeToken) {
        this.fakeToken = fakeToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileMask() {
        return mobileMask;
    }

    public String getMobileCipher() {
        return mobileCipher;
    }

    public String getMobileSmallLogo() {
        return mobileSmallLogo;
    }

    public void setMobileSmallLogo(String mobileSmallLogo) {
        this.mobileSmallLogo = mobileSmallLogo;
    }

    public String getMobileMiddleLogo() {
        return mobileMiddleLogo;
    }

    public void setMobileMiddleLogo(String mobileMiddleLogo) {
        this.mobileMiddleLogo = mobileMiddleLogo;
    }

    public String getMobileLargeLogo() {
        return mobileLargeLogo;
    }

    public void setMobileLargeLogo(String mobileLargeLogo) {
        this.mobileLargeLogo = mobileLargeLogo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean getToSetPwd() {
        return toSetPwd;
    }

    public String getBizKey() {
        return bizKey;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSmsKey() {
        return smsKey;
    }

    /**
     * Whether this login created the account.
     */
    public boolean isFirst() {
        return isFirst;
    }

}

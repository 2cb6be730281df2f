/*
 * Public-field record of a login response: the result code ret and message msg, plus the user's
 * avatar, nickname, contact details and mobile-login flag.
 */
package com.ximalaya.ting.android.host.model;

/**
 * 登录用户model
 *
 */
public class LoginUserModel {
    public String avatar;
    public int ret;
    public String msg;
    public boolean mobileLoginAble;
    public String avatarOriginUrl;
    public String nickname;
    public String logoPic;
    public String mobile;
    public String email;
}

package com.ximalaya.ting.android.host.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Which action opened the login page (UserInfoMannage.gotoLogin's loginBy).
 */
public class LoginByConstants {
    public static final int LOGIN_BY_DEFUALT = 0;
    /** The login expired on a request. */
    public static final int LOGIN_BY_LOGOUT = 2;
    /** A web page asked for login. */
    public static final int LOGIN_BY_WEB = 3;
    public static final int LOGIN_BY_DOWNLOAD = 4;
    public static final int LOGIN_BY_PLAY = 11;

    /**
     * The title of the half-screen login page for the action that opened it.
     */
    public static String getLoginTitle(@LoginBy int loginBy) {
        switch (loginBy) {
            case LOGIN_BY_LOGOUT:
                return "登录已失效，请重新登录";
            case LOGIN_BY_DOWNLOAD:
                return "登录后即可下载";
            case LOGIN_BY_PLAY:
                return "登录后即可收听";
            default:
                return "手机号快捷登录";
        }
    }

    /**
     * The line under the logo of the login page for the action that opened it.
     */
    public static String getLoginDesc(@LoginBy int loginBy) {
        switch (loginBy) {
            case LOGIN_BY_LOGOUT:
                return "登录已失效，请重新登录";
            case LOGIN_BY_DOWNLOAD:
                return "登录后即可下载";
            case LOGIN_BY_PLAY:
                return "登录后即可收听";
            default:
                return "登录后发现更多好声音";
        }
    }

    @IntDef({LOGIN_BY_DEFUALT, LOGIN_BY_LOGOUT, LOGIN_BY_WEB, LOGIN_BY_DOWNLOAD, LOGIN_BY_PLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginBy {
    }

}

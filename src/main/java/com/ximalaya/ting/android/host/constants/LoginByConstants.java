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

    @IntDef({LOGIN_BY_DEFUALT, LOGIN_BY_LOGOUT, LOGIN_BY_WEB, LOGIN_BY_DOWNLOAD, LOGIN_BY_PLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginBy {
    }

}

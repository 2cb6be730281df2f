package com.ximalaya.ting.android.loginservice;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * The login service's settings: the server environment, the third parties' app ids and the ids the
 * server knows each third-party login by.
 */
public class ConstantsForLogin {
    /**
     * 1 is the release servers; other values are test servers.
     */
    public static int environmentId = 1;

    public static String QQ_APP_ID;
    public static final String QQ_SCOPE = "get_simple_userinfo";
    public static String WEIXIN_APP_ID;
    public static final String WEIXIN_SCOPE = "snsapi_userinfo";

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, Integer> sLoginFlagToThirdId = new HashMap<>();

    public static void initQQRegisterInfo(String appId) {
        QQ_APP_ID = appId;
    }

    public static void initWeiXinRegisterInfo(String appId) {
        WEIXIN_APP_ID = appId;
    }

    /**
     * Which server id each login flag (the app's own numbering of the third parties) stands for.
     */
    public static void initLoginFlagToThirdId(Map<Integer, Integer> loginFlagToThirdId) {
        if (loginFlagToThirdId != null) {
            sLoginFlagToThirdId.putAll(loginFlagToThirdId);
        }
    }

    /**
     * The server's id of a login flag's third party; the flag itself when none was set for it.
     */
    public static int getThirdIdByLoginFlag(int loginFlag) {
        Integer thirdId = sLoginFlagToThirdId.get(loginFlag);
        return thirdId != null ? thirdId : loginFlag;
    }
}

package com.ximalaya.ting.android.wxcallback.wxsharelogin;

/**
 * The third parties' app ids the share and login flows use, registered at start.
 */
public class ShareLoginRegistry {
    /**
     * The WeChat app id.
     */
    public static String APP_ID;
    public static String WX_APP_ID;
    public static String QQ_APP_ID;
    /**
     * The file provider authority through which QQ reads shared files.
     */
    public static String QQ_AUTHORITIES;
    public static String SINA_APP_KEY;
    public static String SINA_REDIRECT_URL;
    public static String SINA_SCOPE;

    public static void registerWeiXin(String appId) {
        APP_ID = appId;
        WX_APP_ID = appId;
    }

    public static void registerQQ(String appId, String authorities) {
        QQ_APP_ID = appId;
        QQ_AUTHORITIES = authorities;
    }
}

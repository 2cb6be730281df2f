package com.ximalaya.ting.android.host.util.constant;

/**
 * The app's ids with outside services; the real ids are set at release (see ThirdPartyKeys).
 */
public class AppKeyConstants {
    public static final String WEIXIN_APP_ID_SHARE = ThirdPartyKeys.wxAppId;
    public static final String PUSH_APP_ID = ThirdPartyKeys.qqAppId;
}

/*
 * Holds the app ids and secrets for third-party sign-in, sharing and payment, and hands them to
 * the login, share and pay modules in one static call; wxAppId alone feeds login, sharing and
 * payment.
 */
package com.ximalaya.ting.android.host.util.constant;

import com.ximalaya.ting.android.loginservice.ConstantsForLogin;
import com.ximalaya.ting.android.pay.wxpay.WxConfig;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.ShareLoginRegistry;

import java.util.HashMap;

/**
 * 敏感信息的配置
 */
public class ThirdPartyKeys {
    // 微信的AppId
    public static final String wxAppId="YOUR_WEIXIN_APP_ID";
    // qq的AppId
    public static final String qqAppId="YOUR_QQ_APP_ID";
    // dingo的secret
    public static final String dingoSecret="YOUR_DINGO_APP_SECRET";
    public static final int flag=1314;
    public static final String flagString=String.valueOf(flag);
    public static final String defaultSecret = AppKeyConstants.WEIXIN_APP_ID_SHARE;

    /**
     * 注册第三方登录相关的key信息
     */
    public static void registerThirdPartyLogins(){
        // 微信登录
        ConstantsForLogin.initWeiXinRegisterInfo(wxAppId);
        // 微信分享
        ShareLoginRegistry.registerWeiXin(wxAppId);
        // Builds the integer table passed to initLoginFlagToThirdId; it has exactly two entries,
        // so no other key has a mapping from this call.
        HashMap<Integer, Integer> thirdPartyIds = new HashMap<Integer, Integer>();
        thirdPartyIds.put(2, 54);
        thirdPartyIds.put(4, 53);
        ConstantsForLogin.initLoginFlagToThirdId(thirdPartyIds);

        // QQ登录
        com.ximalaya.ting.android.loginservice.ConstantsForLogin.initQQRegisterInfo(qqAppId);
        // QQ分享
        ShareLoginRegistry.registerQQ(qqAppId, "com.ximalaya.friend.fileprovider");
        // 微信支付初始化
        WxConfig.setAppId(wxAppId);
    }
}

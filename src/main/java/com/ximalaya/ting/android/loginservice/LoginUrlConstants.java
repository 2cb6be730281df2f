/*
 * Builds the passport and main-server URLs used by the login and third-party bind flows, rewriting
 * their hosts for the environment chosen by ConstantsForLogin.environmentId. The two base
 * addresses live in static fields that the static setters can replace at any time. Each instance
 * method appends a fixed path to getPassportNetAddressHost(), which re-runs the environment
 * rewrite on every call, so a changed base or environment affects the next URL built. Callers
 * reach the instance methods through the lazily created singleton.
 */
package com.ximalaya.ting.android.loginservice;

import android.net.Uri;
import android.text.TextUtils;

public class LoginUrlConstants {

    /**
     * Volatile so that double-checked locking in getInstanse() never hands out a partly
     * constructed instance.
     */
    private volatile static LoginUrlConstants singleton;



    /**
     * Paths are appended straight after this base, so any value set here is expected to end in
     * "/".
     */
    private static String SERVER_PASSPORT_ADDRESS_S = null;
    private static String SERVER_NET_ADDRESS_S = "https://www.audio-app.example/";

    static {
        SERVER_PASSPORT_ADDRESS_S = "https://passport.audio-app.example/";
    }

    // environmentId: 1 线上环境, 2 测试环境(test), 3 UAT环境(uat)
    public static String chooseEnvironmentUrl(String url) {


        // Environment 1 keeps URLs unchanged, so the host parsing below is skipped entirely.
        if (1 == ConstantsForLogin.environmentId)
            return url;

        if (TextUtils.isEmpty(url))
            return url;

        // If the URL has no host, getHost() returns null, split throws, the exception is caught,
        // tempArr stays null and the URL is returned unchanged.
        String hostAddress = null;
        String[] tempArr = null;
        try {
            Uri uri = Uri.parse(url);
            hostAddress = uri.getHost();
            tempArr = hostAddress.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempArr != null) {
            // Hosts with one label, such as a bare machine name, match neither branch and are left
            // as they are.
            if (tempArr.length == 2) {
                // 第一种格式的网址替换，直接在hostAddress前面加上当前环境标识
                url = url.replaceFirst(hostAddress, getCurrEnvironName() + "." + hostAddress);
            } else if (tempArr.length >= 3) {
                String mainWebAddressTagName = tempArr[tempArr.length - 2];
                // String.replace rewrites every occurrence of that label within the host, not just
                // the one before the last dot.
                String hostAddressNew = hostAddress.replace(mainWebAddressTagName, getCurrEnvironName() + "." + mainWebAddressTagName);
                url = url.replaceFirst(hostAddress, hostAddressNew);
            }
        }
        return url;

    }

    /**
     * Picks one of three ready-made URLs instead of rewriting a host; any id other than 2 or 3
     * falls back to the production URL.
     */
    public static String chooseEnvironmentUrl(String proUrl, String testUrl, String uatUrl) {
        if (1 == ConstantsForLogin.environmentId)
            return proUrl;
        else if (2 == ConstantsForLogin.environmentId)
            return testUrl;
        else if (3 == ConstantsForLogin.environmentId)
            return uatUrl;
        else
            return proUrl;
    }

    /**
     * Supplies the label inserted into hosts by chooseEnvironmentUrl(String): "test" for 2, "uat"
     * for 3, and an empty string otherwise.
     */
    private static String getCurrEnvironName() {
        if (1 == ConstantsForLogin.environmentId)
            return "";
        else if (2 == ConstantsForLogin.environmentId)
            return "test";
        else if (3 == ConstantsForLogin.environmentId)
            return "uat";
        else
            return "";
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static LoginUrlConstants getInstanse() {
        if (singleton == null) {
            synchronized (LoginUrlConstants.class) {
                if (singleton == null) {
                    singleton = new LoginUrlConstants();
                }
            }
        }
        return singleton;
    }

    /***
     * 设置服务器地址
     */
    public static void setNetAddressHost(String netAddressHost) {
        // Replaces the main-server base for all later calls; the value is still passed through the
        // environment rewrite when read.
        SERVER_NET_ADDRESS_S = netAddressHost;
    }

    /***
     * 设置通行证服务器地址
     */
    public static void setPassportAddressHost(String serverAddressHost) {
        // Replaces the passport base used by every endpoint method below.
        SERVER_PASSPORT_ADDRESS_S = serverAddressHost;
    }

    public String sendSms() {
        return getPassportNetAddressHost() + "mobile/sms/v3/send";
    }

    public String verifySms() {
        return getPassportNetAddressHost() + "mobile/sms/v2/verify";
    }

    /***
     * 手机登录
     *
     */
    public String loginValidateMobile() {
        return getPassportNetAddressHost() + "mobile/login/mobile/validate/v1";
    }

    /***
     * 登录/注册
     */
    public String quickLogin() {
        return getPassportNetAddressHost() + "mobile/login/quick/v2";
    }





    /****
     *  对外认证登录认证
     */

    public String authenticationLogin() {
        return getPassportNetAddressHost() + "mobile/authentication/mobile";
    }



    public String getLoginNone() {
        // The current time in milliseconds becomes the last path segment, so calls made in
        // different milliseconds request different nonce URLs.
        long time = System.currentTimeMillis();
        return getPassportNetAddressHost() + "mobile/nonce/" + time;
    }

    public String refreshToken() {
        return getPassportNetAddressHost() + "user-http-app/v1/token/refresh";
    }

    /**
     * Shared by every endpoint method, so each returned URL carries the current environment's
     * host.
     */
    public String getPassportNetAddressHost() {
        return chooseEnvironmentUrl(SERVER_PASSPORT_ADDRESS_S);
    }

    public String getServerNetSAddressHost() {
        return chooseEnvironmentUrl(SERVER_NET_ADDRESS_S);
    }



    /* 第三方登录接口*/
    /*获取授权code*/
    public String getAuthCode() {
        return getPassportNetAddressHost() + "mobile/app/auth/code";
    }

    /*用access token和openid去获取用户信息*/
    public String getAuthInfo() {
        return getPassportNetAddressHost() + "mobile/app/auth/info";
    }
    /*用http方式登陆*/
    public String getAuthLogin() {
        return getPassportNetAddressHost() + "mobile/app/auth/login";
    }
    /*获取授权状态*/
    public String getAuthState() {
        return getPassportNetAddressHost() + "mobile/app/auth/state";
    }

    /**
     * 获取 第三方绑定 加密信息
     */
    public String getBindThirdToken(int ThirdType) {
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/" + ThirdType + "/token";
    }

    /**
     * 绑定第三方
     */
    public String bindThird() {
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/bind";
    }

    /**
     * 解绑第三方
     */
    public String getUnBindThird(int platformDomain) {
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/" + platformDomain + "/unbind";
    }

    /***
     * 获取绑定状态
     */
    public String getBindStatus() {
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/getBindStatus";
    }

    /***
     * 手机号密码登录
     */
    public String loginByPsw() {
        return getPassportNetAddressHost() + "mobile/login/pwd/v3";
    }

    /***
     * 更新授权密码
     */
    public String updatePwd() {
        return getPassportNetAddressHost() + "mobile/password/modify";
    }

    /***
     * 首次设置密码
     */
    public String setPwd() {
        return getPassportNetAddressHost() + "mobile/password/set";
    }

    /**
     * 获取校验服务端是否已经登陆
     */
    public String checkIsLogin() {
        return getPassportNetAddressHost() + "mobile/login/check";
    }

    /**
     * 手机+验证码登陆
     */
    public String bindPhone() {
        return getPassportNetAddressHost() + "mobile/login/mobile/bind/v2";
    }
    /**
     * 首次绑定手机号后修改绑定
     */
    public String changeBind() {
        return getPassportNetAddressHost() + "mobile/mobile/bind/change";
    }

    /**
     * 首次绑定的手机号和修改绑定的手机号的校验
     */
    public String changeBindCheckPhone() {
        return getPassportNetAddressHost() + "mobile/mobile/bind/check";
    }

    /**
     * 生成扫码登录二维码
     */
    public String generateQRCode(){
        // As with the nonce URLs, the timestamp suffix makes each generation request a distinct
        // path.
        return getPassportNetAddressHost() + "mobile/v1/qrcode/gen/" + System.currentTimeMillis();
    }

    /**
     * 轮询二维码状态
     */
    public String checkQRcode(){
        return getPassportNetAddressHost() + "mobile/v1/qrcode/check" ;
    }

    /****
     * qq和微信第三方登录
     */
    public String thirdPartyLogin() {
        return getPassportNetAddressHost() + "mobile/login/thirdparty/v1";
    }

    /*通过accesstoken和openid换取用户信息*/
    public String accessByToken(int platform) {
        return getPassportNetAddressHost() + "thirdparty-mobile/" + "v1/auth/" + platform + "/accessByToken";
    }

    /*第三方 通过code换取access_token*/
    public String getAccessTokenByCode(int platform) {
        return getPassportNetAddressHost() + "thirdparty-mobile/" + "v1/auth/" + platform + "/accessByCode";
    }

    /****
     * 一键登录认证服务 获取手机号和门户秘钥
     */
    public String oneKeyGetPhoneNumAndKey() {
        return getPassportNetAddressHost() + "authentication-server/" + "mobile/get/p1/v1";
    }

    /****
     * 一键登录认证服务 登录
     */
    public String oneKeyLogin() {
        return getPassportNetAddressHost() + "mobile/login/lightning/v1";
    }

    /**
     * 获取SDK一键登录秘钥和加密手机号
     */
    public String oneKeyGetPhoneNumAndKeyUseMobtech() {
        return getPassportNetAddressHost() + "authentication-server/mobile/access/mobtech/v1";
    }

    public String oneKeyGetPhoneNumNonce() {
        long time = System.currentTimeMillis();
        return getPassportNetAddressHost() + "authentication-server/nonce/" + time;
    }

}

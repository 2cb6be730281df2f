/*
 * Fixed endpoints and a scheme for the captcha flow. When the server response names no page,
 * VerifyRequestCallback falls back to one of the two page URLs, chosen by the config's production
 * flag.
 */
package com.ximalaya.ting.android.tool.risk;

public class RiskVerifyUrls {
    // 验证码H5页面地址
    public final static String CAPTCHA_PAGE_URL_HTTPS = "https://static2.test.vendor.example/sr012018/captcha-html/1.0.0/dist/index.html";
    public final static String CAPTCHA_PAGE_URL_HTTP = "http://static2.test.vendor.example/yx/captcha-html/1.0.0/dist/index.html";

    public final static String DOMAIN_SUFFIX = ".vendor.example";


    // 获取滑动验证码验证code地址
    public final static String SLIDE_CHECK_URL_OPS = "https://ops.test.vendor.example/captcha-web/check/slide/get";
    public final static String SLIDE_CHECK_URL = "https://mobile.vendor.example/captcha-web/check/slide/get";


    public static final String SYNC_SCHEME = "vendorapp://sync.vendor.captcha";

}

/*
 * Holds the app id that WxPayAction and the entry activity read when creating their SDK API; set
 * it first.
 */
package com.ximalaya.ting.android.pay.wxpay;

public class WxConfig {
    public static String appId = "";

    public static void setAppId(String id) {
        appId = id;
    }
}

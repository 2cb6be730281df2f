/*
 * Builds the push endpoint URLs by appending fixed paths to the live server mobile host plus
 * "doom-web". The host is read from the shared UrlConstants instance on every call.
 */
package com.ximalaya.ting.android.live.biz.push.request;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.Locale;

/**
 * 推送相关接口
 */

public class PushUrlConstants extends UrlConstants {

    private static String getBaseUrl() {
        return getEntHallBaseUrl();
    }

    public static final String getEntHallBaseUrl() {
        return getInstanse().getLiveServerMobileHttpHost() + "doom-web";
    }

    public static String getPushFansUrl(long roomId) {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        // A fixed locale keeps the formatted number independent of the device default, so room 123
        // gives ".../doom-web/entertain/push/123/v1".
        sb.append(String.format(Locale.CHINA, "/entertain/push/%d/v1", roomId));
        return sb.toString();
    }

    /**
     * 查询剩余的推送次数
     */
    public static String getRemainPushUrl() {
        StringBuilder sb = new StringBuilder(getBaseUrl());
        sb.append("/entertain/push/query/v1");
        return sb.toString();
    }

}

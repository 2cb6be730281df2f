/*
 * Singleton that composes red-packet URLs. API paths hang off a mammon base built from the
 * inherited live server host. The send-packet H5 page uses a separate legacy host that is chosen
 * by the environment id.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.os.Build;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

public class LiveRedPacketUrlConstants
        extends UrlConstants {

    public static LiveRedPacketUrlConstants getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getLiveMammonServiceBaseUrl() {
        // API level 19 and below get the HTTP host; newer devices get the HTTPS one.
        if (Build.VERSION.SDK_INT <= 19) {
            return getLiveServerMobileHttpHost() + "mammon";
        } else {
            return getLiveServerMobileHttpsHost() + "mammon";
        }
    }

    public String getRoomRedPacketListUrl() {
        return getLiveMammonServiceBaseUrl() + "/v2/packet/id/list/get";
    }

    public String getConfirmRedPacketRiskVerifyCodeUrl() {
        return getLiveMammonServiceBaseUrl() + "/v1/diamond/rc/confirm";
    }

    public String getRootRedPackUrl() {
        return getLiveMammonServiceBaseUrl() + "/v1/diamond/acquire";
    }

    private static class SingletonHolder {
        private static final LiveRedPacketUrlConstants INSTANCE = new LiveRedPacketUrlConstants();
    }

    private final String SERVER_LIVE_H5_HTTP_LEGACY = "http://liveroom.example/";
    private final String SERVER_LIVE_H5_HTTPS_LEGACY = "https://liveroom.example/";

    private String getLiveSendRedPackH5ServiceBaseUrlLegacy() {
        return getLiveServerH5HttpHostLegacy() + "mammon/v1/mammon/index";
    }

    private String getLiveServerH5HttpHostLegacy() {
        // Environment id 1 selects the HTTPS legacy host; every other id falls to the test host.
        if (BaseConstants.environmentId == 1) {
            return SERVER_LIVE_H5_HTTPS_LEGACY;
        } else {
            return "http://m.test.example/";
        }
    }

    /**
     * For example, roomId 42 and appId 1 give the base followed by ?roomid=42&appid=1&ts=<current
     * millis>&supportType=13, so the URL changes with each millisecond.
     */
    public String getSendRedPackH5Url(long roomId, int appId) {
        return getLiveSendRedPackH5ServiceBaseUrlLegacy()
                + "?roomid=" + roomId
                + "&appid=" + appId
                + "&ts=" + System.currentTimeMillis()
                + "&supportType=13";
    }

    private LiveRedPacketUrlConstants() {

    }
}

package com.ximalaya.ting.android.player;

import com.ximalaya.ting.android.player.liveflv.IFlvDataCallback;
import com.ximalaya.ting.android.player.model.HttpConfig;

import java.util.Map;

/**
 * Settings the players of this process share: the proxy, the request headers and user agent, and
 * who hears the tags of a live FLV stream.
 */
public class StaticConfig {
    public static volatile IFlvDataCallback mIFlvDataCallback;
    public static volatile String mUseragent;
    private static volatile HttpConfig sHttpConfig;
    private static volatile Map<String, String> sHeads;

    public static void setHttpConfig(HttpConfig httpConfig) {
        sHttpConfig = httpConfig;
    }

    public static HttpConfig getHttpConfig() {
        return sHttpConfig;
    }

    public static void setHeads(Map<String, String> heads) {
        sHeads = heads;
        if (heads != null && heads.get("User-Agent") != null) {
            mUseragent = heads.get("User-Agent");
        }
    }

    public static Map<String, String> getHeads() {
        return sHeads;
    }
}

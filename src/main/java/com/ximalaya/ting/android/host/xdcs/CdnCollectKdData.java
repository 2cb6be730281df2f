/*
 * Collects stall statistics as a string map. Each setter puts its value under one fixed key, and a
 * repeated call overwrites the earlier value. Null is stored as a value rather than removing the
 * key, and keys added directly through put sit alongside the named ones.
 */
package com.ximalaya.ting.android.host.xdcs;

import java.util.HashMap;

/**
 * 直播播放卡顿的 CDN 统计数据，以参数名为键（如 audio_url、block_times），
 * 直接作为 CommonRequestM.statCollectKdCDN 的请求参数提交。
 */
public class CdnCollectKdData extends HashMap<String, String> {

    public void setAudio_url(String value) {
        put("audio_url", value);
    }

    public void setCdnDomain(String value) {
        put("cdnDomain", value);
    }

    public void setPlay_duration(String value) {
        put("play_duration", value);
    }

    public void setPlay_type(String value) {
        put("play_type", value);
    }

    public void setRes_id(String value) {
        put("res_id", value);
    }

    public void setBlock_times(String value) {
        put("block_times", value);
    }

    public void setFirst_block_time(String value) {
        put("first_block_time", value);
    }

    public void setBlock_last(String value) {
        put("block_last", value);
    }

    public void setBlocked_begin(String value) {
        put("blocked_begin", value);
    }

    public void setBlockedtime_begin(String value) {
        put("blockedtime_begin", value);
    }
}

/*
 * Value holder pairing a user with a stream ID and an audio-only flag.
 */
package com.ximalaya.ting.android.liveav.lib.data;

/**
 * @Description: 视频流信息的封装类
 */
public class StreamInfo {
    /**
     * 用户id
     */
    public String userId;
    /**
     * 流ID
     */
    public String streamId;
    /**
     * 是否只有音频
     */
    public boolean isOnlyAudioPublish;

    /**
     * Stores the three values as given, with no checks, so any may be null.
     */
    public StreamInfo(String userId, String streamId, boolean isOnlyAudioPublish) {
        this.userId = userId;
        this.streamId = streamId;
        this.isOnlyAudioPublish = isOnlyAudioPublish;
    }
}

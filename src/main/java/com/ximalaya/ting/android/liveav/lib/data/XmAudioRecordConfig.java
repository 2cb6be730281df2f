/*
 * Mutable audio recording settings defaulting to 44100 Hz mono, plus a mask choosing the recorded
 * source.
 */
package com.ximalaya.ting.android.liveav.lib.data;

import com.ximalaya.ting.android.liveav.lib.constant.XmAudioRecordMask;

public final class XmAudioRecordConfig {
    /**
     * 默认采样率
     */
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * 默认通道数
     */
    public static final int DEFAULT_CHANNEL_COUNT = 1;

    /**
     * 采样率
     */
    public int sampleRate = DEFAULT_SAMPLE_RATE;
    /**
     * 通道数
     */
    public int channels = DEFAULT_CHANNEL_COUNT;
    /**
     * Null until set, since no default is assigned.
     */
    public XmAudioRecordMask mask;
}

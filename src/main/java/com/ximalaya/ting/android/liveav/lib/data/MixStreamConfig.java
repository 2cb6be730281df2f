package com.ximalaya.ting.android.liveav.lib.data;

/**
 * The output of the mixed stream: picture size and rate, bitrates and quality settings.
 */
public class MixStreamConfig {
    public int outputFps;
    public int outputBitrate;
    public int outputAudioBitrate;
    public int outputWidth;
    public int outputHeight;
    public int outputAudioConfig;
    public int outputRateControlMode;
    public int outputQuality;
}

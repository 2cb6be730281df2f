package com.zego.zegoavkit2.mixstream;

/*
 * Stand-in for the Zego real-time audio/video SDK (a stream mix). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoMixStreamConfig {
    public ZegoMixStreamInfo[] inputStreamList;

    public ZegoMixStreamOutput[] outputList;

    public int outputFps;

    public int outputBitrate;

    public int outputAudioBitrate;

    public int outputWidth;

    public int outputHeight;

    public int outputAudioConfig;

    public int outputRateControlMode;

    public int outputQuality;

    public boolean singleStreamPassThrough;
}

package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (what the recorded-audio hook gets). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoAudioRecordConfig {
    public int mask;

    public int sampleRate;

    public int channels;
}

package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (the format asked of the captured-audio hook). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoExtPrepSet {
    public boolean encode;

    public int sampleRate;

    public int channel;

    public int samples;
}

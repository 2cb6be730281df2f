package com.zego.zegoliveroom.entity;

import java.nio.ByteBuffer;

/*
 * Stand-in for the Zego real-time audio/video SDK (one captured audio frame). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoAudioFrame {
    public int frameType;

    public int samples;

    public int bytesPerSample;

    public int channels;

    public int sampleRate;

    public double timeStamp;

    public int configLen;

    public ByteBuffer buffer;

    public int bufLen;
}

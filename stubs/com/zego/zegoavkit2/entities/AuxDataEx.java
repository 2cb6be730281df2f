package com.zego.zegoavkit2.entities;

import java.nio.ByteBuffer;

/*
 * Stand-in for the Zego real-time audio/video SDK (aux audio handed to the SDK). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class AuxDataEx {
    public ByteBuffer auxDataBuf;

    public int auxDataBufLen;

    public int sampleRate;

    public int channelCount;
}

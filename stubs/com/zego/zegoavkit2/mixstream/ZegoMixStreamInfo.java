package com.zego.zegoavkit2.mixstream;

/*
 * Stand-in for the Zego real-time audio/video SDK (one input of a stream mix). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoMixStreamInfo {
    public String streamID;

    public int top;

    public int left;

    public int bottom;

    public int right;
}

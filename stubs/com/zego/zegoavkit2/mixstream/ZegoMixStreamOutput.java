package com.zego.zegoavkit2.mixstream;

/*
 * Stand-in for the Zego real-time audio/video SDK (one output of a stream mix). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoMixStreamOutput {
    public boolean isUrl;

    public String target;
}

package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (a play quality report). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoPlayStreamQuality {
    public int quality;

    public int rtt;

    public double akbps;
}

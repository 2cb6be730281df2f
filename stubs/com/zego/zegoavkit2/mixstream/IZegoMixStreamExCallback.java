package com.zego.zegoavkit2.mixstream;

/*
 * Stand-in for the Zego real-time audio/video SDK (stream-mix results). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoMixStreamExCallback {
    void onMixStreamExConfigUpdate(int errCode, String mixStreamID, ZegoMixStreamResultEx result);
}

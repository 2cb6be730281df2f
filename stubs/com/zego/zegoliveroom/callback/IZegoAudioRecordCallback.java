package com.zego.zegoliveroom.callback;

/*
 * Stand-in for the Zego real-time audio/video SDK (the recorded-audio hook). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoAudioRecordCallback {
    void onAudioRecordCallback(byte[] data, int sampleRate, int numberOfChannels, int bitDepth);
}

package com.ximalaya.ting.android.player.liveflv;

/**
 * Receives each tag of a live FLV stream: its tag type (8 audio, 9 video, 18 script) and data.
 */
public interface IFlvDataCallback {
    void dataOutput(int type, byte[] data);
}

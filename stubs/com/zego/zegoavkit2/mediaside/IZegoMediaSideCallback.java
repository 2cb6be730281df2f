package com.zego.zegoavkit2.mediaside;

import java.nio.ByteBuffer;

/*
 * Stand-in for the Zego real-time audio/video SDK (media side-info events). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoMediaSideCallback {
    void onRecvMediaSideInfo(String streamID, ByteBuffer data, int dataLength);
}

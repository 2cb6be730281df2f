package com.zego.zegoavkit2.mediaside;

import java.nio.ByteBuffer;

/*
 * Stand-in for the Zego real-time audio/video SDK's side information sent with a stream
 * (com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo). No stream leaves this device, so what is sent
 * reaches no receiver; the flags and the callback are kept.
 */
public class ZegoMediaSideInfo {
    private IZegoMediaSideCallback callback;
    private boolean start;
    private boolean onlyAudioPublish;
    private int channelIndex;

    public void setMediaSideFlags(boolean start, boolean onlyAudioPublish, int channelIndex) {
        this.start = start;
        this.onlyAudioPublish = onlyAudioPublish;
        this.channelIndex = channelIndex;
    }

    public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
        this.callback = callback;
    }

    public void sendMediaSideInfo(ByteBuffer data, int dataLength, boolean packet, int channelIndex) {
    }
}

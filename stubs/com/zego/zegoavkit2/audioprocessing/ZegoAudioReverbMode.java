package com.zego.zegoavkit2.audioprocessing;

/*
 * Stand-in for the Zego real-time audio/video SDK's reverb modes (com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode).
 */
public enum ZegoAudioReverbMode {
    SOFT_ROOM(0),
    WARM_CLUB(1),
    CONCERT_HALL(2),
    LARGE_AUDITORIUM(3);

    private final int code;

    ZegoAudioReverbMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.zego.zegoavkit2.audioaux;

/*
 * Stand-in for the Zego real-time audio/video SDK's aux-audio input (com.zego.zegoavkit2.audioaux.ZegoAudioAux).
 * Nothing is mixed here: it keeps whether aux audio is on, its volume and its source.
 */
public class ZegoAudioAux {
    private IZegoAudioAuxCallbackEx callback;
    private boolean enabled;
    private int volume = 100;

    public void setZegoAuxCallbackEx(IZegoAudioAuxCallbackEx callback) {
        this.callback = callback;
    }

    public boolean enableAux(boolean enable) {
        enabled = enable;
        return true;
    }

    public void setAuxVolume(int volume) {
        this.volume = volume;
    }
}

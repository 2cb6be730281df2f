package com.zego.zegoavkit2.audioaux;

import com.zego.zegoavkit2.entities.AuxDataEx;

/*
 * Stand-in for the Zego real-time audio/video SDK (the aux-audio source). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public interface IZegoAudioAuxCallbackEx {
    AuxDataEx onAuxCallback(int dataLen);
}

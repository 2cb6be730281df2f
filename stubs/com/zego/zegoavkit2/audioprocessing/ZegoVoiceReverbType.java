package com.zego.zegoavkit2.audioprocessing;

/*
 * Stand-in for the Zego real-time audio/video SDK's reverb presets (com.zego.zegoavkit2.audioprocessing.ZegoVoiceReverbType).
 */
public enum ZegoVoiceReverbType {
    OFF, SOFT_ROOM, WARM_CLUB, CONCERT_HALL, LARGE_AUDITORIUM, RECORDING_STUDIO, BASEMENT, KTV, POPULAR, ROCK,
    VOCAL_CONCERT, GRAMOPHONE, MISTY, HIPHOP, THREE_DIMENSIONAL_VOICE
}

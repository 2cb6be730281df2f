package com.zego.zegoavkit2.audioprocessing;

/*
 * Stand-in for the Zego real-time audio/video SDK's voice effects (com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing).
 * No audio passes through here: it keeps the reverb and voice presets last chosen.
 */
public class ZegoAudioProcessing {
    private static boolean reverbEnabled;
    private static ZegoAudioReverbMode reverbMode;
    private static ZegoVoiceReverbType reverbPreset;
    private static ZegoVoiceChangerType voicePreset;

    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        reverbEnabled = enable;
        reverbMode = mode;
        return true;
    }

    public static boolean setReverbPreset(ZegoVoiceReverbType type) {
        reverbPreset = type;
        return true;
    }

    public static boolean setVoicePreset(ZegoVoiceChangerType type) {
        voicePreset = type;
        return true;
    }
}

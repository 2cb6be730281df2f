package com.zego.zegoavkit2.audioprocessing;

/*
 * Stand-in for the Zego real-time audio/video SDK's voice changer presets (com.zego.zegoavkit2.audioprocessing.ZegoVoiceChangerType).
 */
public enum ZegoVoiceChangerType {
    CHANGER_OFF, MEN_TO_CHILD, MEN_TO_WOMEN, WOMEN_TO_CHILD, WOMEN_TO_MEN, FOREIGNER, OPTIMUS_PRIME, AI_ROBOT, ELUSIVE,
    MALE_MAGNETIC, FEMALE_FRESH, FEMALE_ENERGETIC, RICHNESS, MUFFLED, ROUNDNESS, FULLNESS, CLEAR, HIGHLY_RESONANT,
    LOUD_CLEAR, DICTIONARIES
}

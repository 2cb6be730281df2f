package com.ximalaya.ting.android.liveav.lib.audio;

/**
 * Voice changer presets offered to the user. NONE turns the changer off.
 */
public enum VoiceChangerType {
    NONE,
    ELUSIVE,
    AI_ROBOT,
    CLEAR,
    FEMALE_ENERGETIC,
    FEMALE_FRESH,
    FOREIGNER,
    FULLNESS,
    HIGHLY_RESONANT,
    LOUD_CLEAR,
    MUFFLED,
    MALE_MAGNETIC,
    MEN_TO_CHILD,
    MINION,
    MEN_TO_WOMEN,
    OPTIMUS_PRIME,
    RICHNESS,
    ROUNDNESS,
    DICTIONARIES,
    WOMEN_TO_CHILD,
    WOMEN_TO_MEN
}

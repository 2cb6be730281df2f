package com.ximalaya.ting.android.liveim.mic.constants;

/**
 * Whether a user is on the mic with audio only or with video. An unknown number reads as audio.
 */
public enum UserMicType {
    USER_MIC_TYPE_AUDIO(0),
    USER_MIC_TYPE_VIDEO(1);

    private final int value;

    UserMicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UserMicType fromValue(int value) {
        switch (value) {
            case 0:
                return USER_MIC_TYPE_AUDIO;
            case 1:
                return USER_MIC_TYPE_VIDEO;
            default:
                return USER_MIC_TYPE_AUDIO;
        }
    }
}

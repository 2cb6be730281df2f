package com.ximalaya.ting.android.liveim.mic.constants;

/**
 * Whether a user on the mic is muted, and by whom. The numbers are those of RM.Mic.Model.MuteType; an unknown or missing one reads as UNMUTE.
 */
public enum MuteType {
    UNMUTE(0),
    ANCHOR_MUTE(1),
    AUDIENCE_MUTE(2);

    private final int value;

    MuteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MuteType fromValue(Integer value) {
        if (value == null) {
            return UNMUTE;
        }
        switch (value) {
            case 0:
                return UNMUTE;
            case 1:
                return ANCHOR_MUTE;
            case 2:
                return AUDIENCE_MUTE;
            default:
                return UNMUTE;
        }
    }
}

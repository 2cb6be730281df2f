package com.ximalaya.ting.android.liveim.mic.constants;

/**
 * An anchor's state in a group mic. An unknown number reads as GROUP_MIC_STATUS_NORMAL.
 */
public enum GroupMicStatus {
    GROUP_MIC_STATUS_NORMAL(0);

    private final int value;

    GroupMicStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupMicStatus fromValue(int value) {
        switch (value) {
            case 0:
                return GROUP_MIC_STATUS_NORMAL;
            default:
                return GROUP_MIC_STATUS_NORMAL;
        }
    }
}

package com.ximalaya.ting.android.liveim.mic.constants;

/**
 * A user's place on the mic. The numbers are those of RM.Mic.Model.UserStatus; an unknown or missing one reads as USER_STATUS_OFFLINE.
 */
public enum UserStatus {
    USER_STATUS_OFFLINE(0),
    USER_STATUS_WAITING(1),
    USER_STATUS_MICING(2);

    private final int value;

    UserStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UserStatus fromValue(Integer value) {
        if (value == null) {
            return USER_STATUS_OFFLINE;
        }
        switch (value) {
            case 0:
                return USER_STATUS_OFFLINE;
            case 1:
                return USER_STATUS_WAITING;
            case 2:
                return USER_STATUS_MICING;
            default:
                return USER_STATUS_OFFLINE;
        }
    }
}

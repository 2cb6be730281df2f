package com.ximalaya.ting.android.im.base.constants;

/**
 * The state of an IM connection as listeners see it. getValue() is the number reported with a
 * failure, getMessage() its text.
 */
public enum IMConnectionStatus {
    IM_IDLE(0, "IM Connection Idle!"),
    CONNECTING(1, "IM Connection Connecting!"),
    CONNECTED(2, "IM Connection Connected!"),
    DISCONNECTED(3, "IM Connection Disconnected!"),
    NO_NETWORK(4, "IM Connection No Network!"),
    KICK_OUT(5, "IM Connection Kicked Out!"),
    TOKEN_INCORRECT(6, "IM Connection Token Incorrect!");

    private final int value;
    private final String message;

    IMConnectionStatus(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}

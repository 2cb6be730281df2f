package com.ximalaya.ting.android.liveav.lib.constant;

/**
 * Where the SDK's initialization stands; getCode() is the number handed to callers.
 */
public enum SDKInitStatus {
    WAIT_INIT(0),
    INIT_DONE(1),
    INIT_FAIL(2);

    private final int code;

    SDKInitStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

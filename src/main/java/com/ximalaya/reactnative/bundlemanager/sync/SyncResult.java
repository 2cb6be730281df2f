package com.ximalaya.reactnative.bundlemanager.sync;

/**
 * The outcome of syncing one bundle, as a code: 0 up to date, 1 installed, 2 no package, 3 retry,
 * 4 install failed, 5 verify failed, 6 no network.
 */
public class SyncResult {
    public static final int TYPE_UP_TO_DATE = 0;
    public static final int TYPE_INSTALLED = 1;
    public static final int TYPE_NO_PACKAGE = 2;
    public static final int TYPE_RETRY = 3;
    public static final int TYPE_INSTALL_FAILED = 4;
    public static final int TYPE_VERIFY_FAILED = 5;
    public static final int TYPE_NO_NETWORK = 6;

    private final int code;

    public SyncResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SyncResult{code=" + code + "}";
    }
}

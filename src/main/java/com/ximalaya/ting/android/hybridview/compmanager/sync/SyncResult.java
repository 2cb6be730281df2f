package com.ximalaya.ting.android.hybridview.compmanager.sync;

/**
 * The outcome of one component sync. Error types: 0 nothing to do (the stored copy is current), 1 installed,
 * 2 no package, 3 failed but worth retrying, 4 install failed, 5 verify failed, 6 no network, 7 no space.
 */
public class SyncResult {
    public static final int TYPE_UP_TO_DATE = 0;
    public static final int TYPE_INSTALLED = 1;
    public static final int TYPE_NO_PACKAGE = 2;
    public static final int TYPE_RETRY = 3;
    public static final int TYPE_INSTALL_FAILED = 4;
    public static final int TYPE_VERIFY_FAILED = 5;
    public static final int TYPE_NO_NETWORK = 6;
    public static final int TYPE_NO_SPACE = 7;

    private final int errorType;

    public SyncResult(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "SyncResult{errorType=" + errorType + "}";
    }
}

/*
 * Carries a numeric assembly error code with an optional detail message. The codes thrown here are
 * 1 copy, 2 MD5, 3 unzip, 4 validation, 5 rename, 6 no file, 7 store, 8 diff base, and -1 other.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import com.ximalaya.ting.android.hybridview.compmanager.sync.AssembleError;

public class SyncException extends Exception {

    @AssembleError.Error
    private int errorCode;

    public SyncException(@AssembleError.Error int errorCode) {

        this.errorCode = errorCode;
    }

    public SyncException(@AssembleError.Error int errorCode, String message) {
        super(message);

        this.errorCode = errorCode;
    }

    public int getErrorCode() {

        return errorCode;
    }

    public String getErrorMessage() {

        // The message is looked up in AssembleError by code, separately from getMessage, which
        // holds the caught detail.
        return AssembleError.getErrorMessage(errorCode);
    }
}

package com.ximalaya.ting.android.remotelog.struct;

/**
 * An object could not be packed.
 */
public class StructException extends Exception {
    public StructException(String message) {
        super(message);
    }

    public StructException(String message, Throwable cause) {
        super(message, cause);
    }
}

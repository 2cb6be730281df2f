package com.ximalaya.ting.android.configure.exception;

/**
 * A configuration value that is not there (or not of the type asked for).
 */
public class NonException extends Exception {
    public NonException() {
        super();
    }

    public NonException(String message) {
        super(message);
    }
}

package com.ximalaya.reactnative.manager.exception;

/**
 * A bundle whose description is incomplete or whose file does not match it.
 */
public class InvalidBundleException extends BundleException {

    public InvalidBundleException() {
        super();
    }

    public InvalidBundleException(String message) {
        super(message);
    }

    public InvalidBundleException(Throwable cause) {
        super(cause);
    }
}

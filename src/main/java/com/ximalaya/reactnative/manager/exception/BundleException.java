package com.ximalaya.reactnative.manager.exception;

/**
 * A bundle's description could not be read.
 */
public class BundleException extends RuntimeException {

    public BundleException() {
        super();
    }

    public BundleException(String message) {
        super(message);
    }

    public BundleException(Throwable cause) {
        super(cause);
    }
}

package com.ximalaya.reactnative.manager.exception;

/**
 * A bundle could not be written to the bundle store.
 */
public class BundleStoreException extends Exception {

    public BundleStoreException() {
        super();
    }

    public BundleStoreException(String message) {
        super(message);
    }

    public BundleStoreException(Throwable cause) {
        super(cause);
    }
}

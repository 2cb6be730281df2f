package com.ximalaya.reactnative.manager.exception;

/**
 * The bundle config (from the server or the assets) could not be read.
 */
public class BundleConfigException extends Exception {

    public BundleConfigException() {
        super();
    }

    public BundleConfigException(String message) {
        super(message);
    }

    public BundleConfigException(Throwable cause) {
        super(cause);
    }
}

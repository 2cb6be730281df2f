package com.ximalaya.ting.android.host.manager.bundleframework.model;

/**
 * A bundle that could not be installed or loaded, or a fragment id that no bundle holds.
 */
public class BundleException extends Exception {
    public static final int NOT_DL_BUNDLE_MODULE = 1;

    private String bundleName;
    private int code;

    public BundleException(String bundleName, String message) {
        super(message);
        this.bundleName = bundleName;
    }

    public BundleException(String bundleName, String message, int code) {
        super(message);
        this.bundleName = bundleName;
        this.code = code;
    }

    public BundleException(String bundleName, String message, Throwable cause) {
        super(message, cause);
        this.bundleName = bundleName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public int getCode() {
        return code;
    }
}

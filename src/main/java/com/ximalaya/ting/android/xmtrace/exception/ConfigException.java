package com.ximalaya.ting.android.xmtrace.exception;

/**
 * A trace configuration could not be read.
 */
public class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}

package com.ximalaya.ting.android.xmtrace.exception;

/**
 * A trace configuration could not be read.
 */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}

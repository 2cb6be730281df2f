package com.ximalaya.ting.android.xmtrace.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What went wrong while an event's properties were read: per property name, the kind of error
 * (0: no value found for it).
 */
public class ErrorInfo {
    public static final int ERROR_NO_VALUE = 0;

    public Map<String, Integer> errorProperties;

    public void addError(String property, int type) {
        if (errorProperties == null) {
            errorProperties = new HashMap<>();
        }
        errorProperties.put(property, type);
    }
}

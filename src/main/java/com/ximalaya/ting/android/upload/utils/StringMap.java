/*
 * Keeps named values in a LinkedHashMap, so forEach hands them to the Consumer in the order they
 * were first put. Putting a key again replaces its value but keeps its place.
 */
package com.ximalaya.ting.android.upload.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values (an upload request's headers), handed one by one to a Consumer.
 */
public final class StringMap {

    public interface Consumer {
        void accept(String key, Object value);
    }

    private final Map<String, Object> map = new LinkedHashMap<>();

    public StringMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void forEach(Consumer consumer) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            consumer.accept(entry.getKey(), entry.getValue());
        }
    }
}

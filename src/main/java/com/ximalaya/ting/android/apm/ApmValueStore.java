/*
 * Collects string values per key, such as start, memory or fps, in one shared store and returns
 * the earliest value recorded for a key. Values are appended in call order, and duplicates are
 * kept. Reads never return null: a missing key or an empty list gives an empty string.
 */
package com.ximalaya.ting.android.apm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于存储当前值
 */
public class ApmValueStore {
    public static final String START = "start";
    public static final String MEMORY = "memory";
    public static final String FPS = "fps";

    private Map<String, List<String>> valuesByKey = new HashMap<>();

    private static class InstanceHolder {
        private static final ApmValueStore INSTANCE = new ApmValueStore();
    }

    public static ApmValueStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApmValueStore() {
    }

    /**
     * 添加当前值
     */
    public void add(String key, String value) {
        // An empty key or value is dropped, so an empty string from getFirst always means nothing
        // was recorded.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The first call for a key creates its list. Later calls append, so index 0 keeps the
        // oldest value.
        List<String> valueList = valuesByKey.get(key);
        if (valueList == null) {
            valueList = new ArrayList<>();
            valueList.add(value);
            valuesByKey.put(key, valueList);
        } else {
            valueList.add(value);
            valuesByKey.put(key, valueList);
        }
    }

    /**
     * 获取某一key 的值的第一个
     */
    public String getFirst(String key) {
        // The empty string, not null, signals that there is no key or no value yet.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        List<String> valueList = valuesByKey.get(key);
        if (valueList == null || valueList.size() == 0) {
            return "";
        } else {
            return valueList.get(0);
        }
    }
}

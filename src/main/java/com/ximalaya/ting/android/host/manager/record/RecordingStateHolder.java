/*
 * A process-wide key/value store for recording state, backed by a concurrent map and paired with a
 * volatile ready flag. Other code, such as RecCacheDirManager.clearCache, puts flags into it and
 * reads them back by key.
 */
package com.ximalaya.ting.android.host.manager.record;

import com.ximalaya.ting.android.framework.util.MyConcurrentHashMap;

import java.util.Map;

public class RecordingStateHolder {
    public static final String RECORDING_MODEL_KEY = "RECORDINGMODEL";
    private static RecordingStateHolder instance;
    @SuppressWarnings("rawtypes")
    private Map entries = new MyConcurrentHashMap<>();
    public volatile boolean ready = false;

    private RecordingStateHolder() {
    }

    public static RecordingStateHolder getInstance() {
        if (instance == null) {
            instance = new RecordingStateHolder();
        }
        return instance;
    }

    public void clear() {
        entries.clear();
    }

    public Object remove(Object key) {
        return entries.remove(key);
    }

    public boolean contains(Object key) {
        return entries.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public void put(Object key, Object value) {
        // Null values are skipped, so put(key, null) leaves any existing entry in place; use
        // remove to delete an entry.
        if (value != null)
            entries.put(key, value);
    }

    public Object get(Object key) {
        return entries.get(key);
    }

}

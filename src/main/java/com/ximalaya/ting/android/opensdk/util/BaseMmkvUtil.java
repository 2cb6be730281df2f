/*
 * Wraps a single MmkvUtil store, opened by file name in the constructor, and forwards typed reads,
 * writes and removals to it by key. The constructor must finish first because it sets the context
 * and the store handle that every other method uses. There are two getter families. One takes a
 * caller default. The other relies on MmkvUtil's own no-default accessors.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMmkvUtil {
    private MmkvUtil mmkvUtil;
    protected Context mAppContext;

    /**
     * A null context throws IllegalArgumentException. A null or empty file name falls back to
     * "ting_data_mmkv", so both cases resolve to the same file name.
     */
    public BaseMmkvUtil(Context context, String xmMMKVFileName) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null!!");
        }
        if (xmMMKVFileName == null || xmMMKVFileName.length() == 0) {
            xmMMKVFileName = "ting_data_mmkv";
        }
        // If getApplicationContext returns null, the given context is used instead. Since the
        // context was checked non-null above, mAppContext is never null after this.
        this.mAppContext = context.getApplicationContext();
        if (this.mAppContext == null) {
            this.mAppContext = context;
        }
        // The context is registered with MmkvUtil on every construction, before the store instance
        // is looked up by name.
        MmkvUtil.registerContext(this.mAppContext);
        this.mmkvUtil = MmkvUtil.getInstanceWithoutKey(xmMMKVFileName);
    }

    /**
     * Clears the store named in the constructor. That includes keys written by any other wrapper
     * opened with the same name.
     */
    public void clear() {
        this.mmkvUtil.clearAll();
    }

    public boolean containsKey(String key) {
        return this.mmkvUtil.containsKey(key);
    }

    public ArrayList<String> getArrayList(String key) {
        return this.mmkvUtil.getArrayList(key);
    }

    /**
     * These defaulted getters all call the overloaded get. Java picks the overload from the
     * primitive type of defaultValue, so the default's type decides which stored type is read.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.mmkvUtil.get(key, defaultValue);
    }

    public ConcurrentHashMap getConcurrentHashMap(String key) {
        return this.mmkvUtil.getConcurrentHashMap(key);
    }

    public CopyOnWriteArrayList<String> getCopyOnWriteList(String key) {
        return this.mmkvUtil.getCopyOnWriteList(key);
    }

    public double getDouble(String key, double defaultValue) {
        return this.mmkvUtil.get(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return this.mmkvUtil.get(key, defaultValue);
    }

    public Map getHashMap(String key) {
        return this.mmkvUtil.getHashMap(key);
    }

    public int getInt(String key, int defaultValue) {
        return this.mmkvUtil.get(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return this.mmkvUtil.get(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.mmkvUtil.getString(key, defaultValue);
    }

    public void removeKey(String key) {
        this.mmkvUtil.remove(key);
    }

    public void saveArrayList(String key, ArrayList<String> list) {
        this.mmkvUtil.put(key, list);
    }

    public void saveBoolean(String key, boolean value) {
        this.mmkvUtil.put(key, value);
    }

    /**
     * Maps of this kind go through putConcurrentHashMap rather than the overloaded put, so they
     * should be read back with getConcurrentHashMap.
     */
    public void saveConcurrentHashMap(String key, ConcurrentHashMap map) {
        this.mmkvUtil.putConcurrentHashMap(key, map);
    }

    public void saveCopyOnWriteList(String key, CopyOnWriteArrayList<String> list) {
        this.mmkvUtil.put(key, list);
    }

    public void saveDouble(String key, double value) {
        this.mmkvUtil.put(key, value);
    }

    public void saveFloat(String key, float value) {
        this.mmkvUtil.put(key, value);
    }

    public void saveHashMap(String key, Map<String, String> map) {
        this.mmkvUtil.put(key, map);
    }

    public void saveInt(String key, int value) {
        this.mmkvUtil.put(key, value);
    }

    public void saveLong(String key, long value) {
        this.mmkvUtil.put(key, value);
    }

    public void saveString(String key, String value) {
        this.mmkvUtil.put(key, value);
    }

    /**
     * This getter and the five below pass no default. The value returned for a missing key is
     * decided entirely by MmkvUtil.
     */
    public boolean getBoolean(String key) {
        return this.mmkvUtil.getBooleanOrFalse(key);
    }

    public double getDouble(String key) {
        return this.mmkvUtil.getDouble(key);
    }

    public float getFloat(String key) {
        return this.mmkvUtil.getFloat(key);
    }

    public int getInt(String key) {
        return this.mmkvUtil.getInt(key);
    }

    public long getLong(String key) {
        return this.mmkvUtil.getLong(key);
    }

    public String getString(String key) {
        return this.mmkvUtil.getString(key);
    }
}

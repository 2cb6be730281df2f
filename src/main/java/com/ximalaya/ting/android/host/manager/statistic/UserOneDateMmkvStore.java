/*
 * Wraps the "user_one_date_data" MMKV store for Boolean, String, Integer and Long values. The
 * instance form opens the store once in its constructor, and put and putValue then write to it.
 * The static getValue and saveValue register the context and reopen the store on each call. Values
 * of any other type are ignored on write, and reads choose the getter by the type of the default.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;

public class UserOneDateMmkvStore {
    private static final String logTag = "UserOneDateMMKV";
    private static final String storeName = "user_one_date_data";
    /**
     * Remains null when the constructor gets a null context, so later writes through this instance
     * do nothing.
     */
    private MmkvUtil mmkv;

    public UserOneDateMmkvStore(Context context) {
        // MmkvUtil needs the context registered before the named store can be opened.
        if (context != null) {
            MmkvUtil.registerContext(context);
            mmkv = MmkvUtil.getInstanceWithoutKey(storeName);
        } else {
            Log.e(logTag, "Method: UserOneDateMMKV, Parameter is null");
        }
    }


    public void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * Writes only when the store was opened; a value of another type, or null, is dropped without
     * any log.
     */
    public void putValue(String key, Object value) {
        if (mmkv != null) {
            if (value instanceof Boolean) {
                mmkv.putBoolean(key, (boolean) value);
            } else if (value instanceof String) {
                mmkv.putString(key, String.valueOf(value));
            } else if (value instanceof Integer) {
                mmkv.putInt(key, (int) ((Integer) value));
            } else if (value instanceof Long) {
                mmkv.putLong(key, (long) ((Long) value));
            }
        }
    }

    /**
     * Returns the default when the context is null, the key is absent, or the default is null or
     * of another type. For example, getValue(context, "k", 0L) returns the stored long for "k", or
     * 0 if "k" is missing.
     */
    public static <T> T getValue(Context context, String key, T defaultObject) {
        if (context != null) {
            MmkvUtil.registerContext(context);
            MmkvUtil mmkv = MmkvUtil.getInstanceWithoutKey(storeName);
            // The key is checked first, so a missing key returns the caller's default itself
            // rather than a value from the getters.
            if (mmkv.containsKey(key)) {
                if (defaultObject instanceof Boolean) {
                    return (T) (Boolean) MmkvUtil.getInstanceWithoutKey(storeName).getBoolean(key, (Boolean) defaultObject);
                } else if (defaultObject instanceof String) {
                    return (T) MmkvUtil.getInstanceWithoutKey(storeName).getString(key, (String) defaultObject);
                } else if (defaultObject instanceof Integer) {
                    return (T) (Integer) MmkvUtil.getInstanceWithoutKey(storeName).getInt(key, (Integer) defaultObject);
                } else if (defaultObject instanceof Long) {
                    return (T) (Long) MmkvUtil.getInstanceWithoutKey(storeName).getLong(key, (Long) defaultObject);
                }
            }
        }
        return defaultObject;
    }


    /**
     * Does the same type dispatch as putValue without needing an instance; a null context or an
     * unsupported value type writes nothing.
     */
    public static void saveValue(Context context, String key, Object value) {
        if (context != null) {
            MmkvUtil.registerContext(context);
            if (value instanceof Boolean) {
                MmkvUtil.getInstanceWithoutKey(storeName).putBoolean(key, (boolean) value);
            } else if (value instanceof String) {
                MmkvUtil.getInstanceWithoutKey(storeName).putString(key, String.valueOf(value));
            } else if (value instanceof Integer) {
                MmkvUtil.getInstanceWithoutKey(storeName).putInt(key, (int) ((Integer) value));
            } else if (value instanceof Long) {
                MmkvUtil.getInstanceWithoutKey(storeName).putLong(key, (long) ((Long) value));
            }
        }
    }
}

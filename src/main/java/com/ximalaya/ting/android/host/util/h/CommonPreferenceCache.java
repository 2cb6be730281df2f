/*
 * Process-wide preference store that reads and writes mmkv and falls back to the app-wide
 * SharedPreferences for keys mmkv does not yet hold. A value found there is copied into mmkv on
 * first read, so later reads skip SharedPreferences. When neither store has the key, the typed
 * getters return a sentinel: -1, "" or the caller's default. Use contains to tell a stored -1 from
 * a missing key. Writes go to mmkv only, while remove clears both stores.
 */
package com.ximalaya.ting.android.host.util.h;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;

public class CommonPreferenceCache {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CommonPreferenceCache instance;
    @Nullable
    private SharedPreferencesUtil spUtil;
    protected MmkvUtil mmkv;

    /**
     * createSpUtil is overridable so a subclass can supply another SharedPreferences wrapper; it
     * runs before any subclass field initialisers.
     */
    protected CommonPreferenceCache() {
        spUtil = createSpUtil();
        mmkv = MmkvUtil.getDefault();
    }

    public static CommonPreferenceCache getInstance() {
        if (instance == null) {
            // Locks on MmkvCommonUtil.class, the same monitor UserPreferenceCache.getInstance
            // uses.
            synchronized (MmkvCommonUtil.class) {
                if (instance == null) {
                    instance = new CommonPreferenceCache();
                }
            }

        }
        return instance;
    }

    protected SharedPreferencesUtil createSpUtil() {
        return SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext());
    }

    /**
     * Reads come from mmkv when it contains the key. Otherwise a SharedPreferences value is
     * copied into mmkv and returned. The result is -1 when neither has the key.
     */
    public double getDouble(String key) {
        if (mmkv.containsKey(key)) {
            return mmkv.getDouble(key);
        }
        if (spUtil != null && spUtil.contains(key)) {
            double value = spUtil.getDouble(key);
            mmkv.putDouble(key, value);
            return value;
        }
        return -1d;
    }

    public float getFloat(String key) {
        if (mmkv.containsKey(key)) {
            return mmkv.getFloat(key);
        }
        if (spUtil != null && spUtil.contains(key)) {
            float value = spUtil.getFloat(key);
            mmkv.putFloat(key, value);
            return value;
        }
        return -1F;
    }

    public int getInt(String key) {
        if (mmkv.containsKey(key)) {
            return mmkv.getInt(key);
        }
        if (spUtil != null && spUtil.contains(key)) {
            // -1 is passed as the fallback, matching the miss value returned below.
            int value = spUtil.getInt(key, -1);
            mmkv.putInt(key, value);
            return value;
        }
        return -1;
    }

    public long getLong(String key) {
        if (mmkv.containsKey(key)) {
            return mmkv.getLong(key);
        }
        if (spUtil != null && spUtil.contains(key)) {
            long value = spUtil.getLong(key);
            mmkv.putLong(key, value);
            return value;
        }
        return -1L;
    }

    public String getString(String key) {
        // The null default lets a stored empty string count as a hit and be returned as is.
        String value = mmkv.getString(key, null);
        if (value != null) {
            return value;
        }
        if (spUtil != null && spUtil.contains(key)) {
            value = spUtil.getString(key);
            // Empty values are not copied, so such a key is read from SharedPreferences again on
            // every call.
            if (!TextUtils.isEmpty(value)) {
                putString(key, value);
            }
            return value;
        }
        return "";
    }

    /**
     * 移除一条KV数据
     */
    public void remove(String key) {
        mmkv.remove(key);
        if (spUtil != null && spUtil.contains(key)) {
            spUtil.removeByKey(key);
        }

    }

    /**
     * 是否存在KEY
     */
    public boolean contains(String key) {
        if (mmkv.containsKey(key)) {
            return true;
        }
        return spUtil != null && spUtil.contains(key);
    }

    /**
     * Writes only mmkv; once set, any SharedPreferences value for the key is shadowed because
     * reads check mmkv first.
     */
    public void putString(String key, String str) {
        mmkv.putString(key, str);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (mmkv.containsKey(key)) {
            return mmkv.getBooleanOrFalse(key);
        }
        if (spUtil != null && spUtil.contains(key)) {
            // The parameter doubles as the result: with neither store holding the key,
            // getBoolean(k, true) returns true and writes nothing.
            defaultValue = spUtil.getBoolean(key);
            mmkv.putBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBooleanDefault(String key) {
        return getBoolean(key, false);
    }

}

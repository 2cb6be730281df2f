/*
 * Wraps one named MMKV store as a lazily created process-wide singleton for integer and string
 * values. The holder class builds the instance on the first getInstance call, registering the
 * application context before opening the store. Every accessor ignores a null or empty key: reads
 * return the default or an empty string, while writes and removals do nothing.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;

public class RiskDataMmkv {

    private static final String TAG = "RiskDataMmkv";

    private MmkvUtil mMmkvUtil;

    private static final String EMPTY_DATA = "";

    private static final String RISK_DATA_MMKV = "risk_data_collector_mmkv";

    public static RiskDataMmkv getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getInteger(String key, int defValue) {
        if (!TextUtils.isEmpty(key)) {
            return mMmkvUtil.getInt(key, defValue);
        }
        return defValue;
    }

    public String getString(String key) {
        if (!TextUtils.isEmpty(key)) {
            return mMmkvUtil.getString(key);
        }
        return EMPTY_DATA;
    }

    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            mMmkvUtil.removeKey(key);
        }
    }

    public void setInteger(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            mMmkvUtil.putInt(key, value);
        }
    }

    public void setString(String key, String value) {
        // An empty value is also skipped, so setString cannot overwrite a stored string with "";
        // remove must be used to clear it.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mMmkvUtil.putString(key, value);
        }
    }

    private RiskDataMmkv() {
        MmkvUtil.registerContext(SystemUtils.getApplication());
        mMmkvUtil = MmkvUtil.getInstanceWithoutKey(RISK_DATA_MMKV);
    }

    /**
     * The JVM initializes INSTANCE once, on first access to this holder, and does so
     * thread-safely.
     */
    private static class SingletonHolder {
        private static final RiskDataMmkv INSTANCE = new RiskDataMmkv();
    }
}

/*
 * Per-user preference store layered like CommonPreferenceCache. Its mmkv keys are the caller's key
 * followed by a user prefix, and a miss falls back to the current user's SharedPreferences under
 * the plain key, copying any hit into mmkv. For key "vip" and uid 123 the mmkv key is "vip123";
 * with a negative uid it is "vipxm_preference". The prefix is set once, when getInstance first
 * builds the singleton.
 */
package com.ximalaya.ting.android.host.util.h;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;

/**
 * 用户相关mmkv数据 将数据按不同用户缓存到同一个文件中
 */
public class UserPreferenceCache {

    private static volatile UserPreferenceCache instance;

    /**
     * Static but assigned in the constructor, so it holds the uid read when the singleton was
     * created.
     */
    private static String prefix;
    @Nullable
    private SharedPreferencesUserUtil spUtil;
    protected MmkvUtil mmkv;

    protected UserPreferenceCache() {
        spUtil = createSpUtil();
        mmkv = MmkvUtil.getDefault();

        long uid = UserInfoMannage.getUid();
        // uid不存在情况下使用
        prefix = "xm_preference";
        // A uid of 0 counts as present and gives the prefix "0".
        if (uid >= 0) {
            prefix = "" + uid;
        }
    }

    public static UserPreferenceCache getInstance() {
        if (instance == null) {
            synchronized (MmkvCommonUtil.class) {
                if (instance == null) {
                    instance = new UserPreferenceCache();
                }
            }

        }
        return instance;
    }

    protected SharedPreferencesUserUtil createSpUtil() {
        return SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext());
    }

    public double getDouble(String key) {
        if (mmkv.containsKey(key + prefix)) {
            return mmkv.getDouble(key + prefix);
        }
        // The SharedPreferences lookup uses the bare key; only mmkv keys carry the prefix.
        if (spUtil != null && spUtil.contains(key)) {
            double value = spUtil.getDouble(key);
            mmkv.putDouble(key + prefix, value);
            return value;
        }
        return -1d;
    }

    public float getFloat(String key) {
        if (mmkv.containsKey(key + prefix)) {
            return mmkv.getFloat(key + prefix);
        }
        if (spUtil != null && spUtil.contains(key)) {
            float value = spUtil.getFloat(key);
            mmkv.putFloat(key + prefix, value);
            return value;
        }
        return -1F;
    }

    /*
    * 提供给之前没有走spUtil直接获取MMkv中的值，如果用了新的还是建议用getInt
    * */
    public int getIntFromMmkv(String key) {
        return mmkv.getInt(key + prefix);
    }
    public int getInt(String key) {
        if (mmkv.containsKey(key + prefix)) {
            return mmkv.getInt(key + prefix);
        }
        if (spUtil != null && spUtil.contains(key)) {
            // The -1 fallback matches the miss value returned below.
            int value = spUtil.getIntOrDefault(key, -1);
            mmkv.putInt(key + prefix, value);
            return value;
        }
        return -1;
    }

    public long getLong(String key) {
        if (mmkv.containsKey(key + prefix)) {
            return mmkv.getLong(key + prefix);
        }
        if (spUtil != null && spUtil.contains(key)) {
            long value = spUtil.getLong(key);
            mmkv.putLong(key + prefix, value);
            return value;
        }
        return -1L;
    }

    public String getString(String key) {
        String value = mmkv.getString(key + prefix, null);
        if (value != null) {
            return value;
        }
        if (spUtil != null && spUtil.contains(key)) {
            value = spUtil.getString(key);
            if (!TextUtils.isEmpty(value)) {
                // putString appends the prefix, so the copy lands under the user's mmkv key.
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
        mmkv.remove(key + prefix);
        if (spUtil != null && spUtil.contains(key)) {
            // Removes from SharedPreferences by the bare key, mirroring the lookup above.
            spUtil.remove2(key);
        }

    }

    /**
     * 是否存在KEY
     */
    public boolean contains(String key) {
        if (mmkv.containsKey(key + prefix)) {
            return true;
        }
        return spUtil != null && spUtil.contains(key);
    }

    public void putString(String key, String str) {
        mmkv.putString(key + prefix, str);
    }

    /**
     * Like putString, this writes mmkv only; getInt will then see this value before any
     * SharedPreferences one.
     */
    public void putInt(String key, int value) {
        mmkv.putInt(key + prefix, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (mmkv.containsKey(key + prefix)) {
            return mmkv.getBooleanOrFalse(key + prefix);
        }
        if (spUtil != null && spUtil.contains(key)) {
            defaultValue = spUtil.getBoolean(key);
            mmkv.putBoolean(key + prefix, defaultValue);
        }
        // Returns the caller's default unchanged when neither store has the key.
        return defaultValue;
    }

    public boolean getBooleanDefault(String key) {
        return getBoolean(key, false);
    }

}

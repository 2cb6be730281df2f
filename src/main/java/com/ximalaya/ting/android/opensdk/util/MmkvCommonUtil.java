/*
 * Keeps app key-value data in an MMKV store opened under one fixed id, shared through a lazily
 * created singleton, while still reading values left in SharedPreferences. Each compat getter asks
 * the inherited MMKV store first; on a miss it checks the SharedPreferencesUtil fallback and, if
 * the key is there, copies the value into MMKV before returning it, so later reads stop at MMKV.
 * removeCompat clears a key from both stores. A second pair of methods stores strings encrypted
 * through EncryptUtil and decrypts them on read, reporting failures through printStackTrace and
 * LogAspect.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;


import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MmkvCommonUtil extends BaseMmkvUtil {

    /**
     * Fallback store read by every compat method; each one checks it for null first, so a subclass
     * whose createSharedPreferenceUtil returns null turns the fallback and migration off.
     */
    @Nullable
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-constructed instance.
     */
    private static volatile MmkvCommonUtil INSTANCE;
    private static final String MMKV_ID = "ting_data_mmkv";

    /**
     * Calls the overridable createSharedPreferenceUtil, so an override runs before the subclass's
     * own field initializers.
     */
    protected MmkvCommonUtil(Context context, String mmkvId) {
        super(context, mmkvId);
        mSharedPreferencesUtil = createSharedPreferenceUtil(mAppContext);
    }

    private static final JoinPoint.StaticPart decryptFailurePoint;
    private static final JoinPoint.StaticPart encryptFailurePoint;

    // Join points passed to the log aspect around the printStackTrace calls below
    static {
        Factory factory = new Factory("MmkvCommonUtil.java", MmkvCommonUtil.class);
        decryptFailurePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 221);
        encryptFailurePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 235);
    }

    /**
     * Only the context from the call that creates the instance is used; contexts passed on later
     * calls are ignored.
     */
    public static MmkvCommonUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MmkvCommonUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MmkvCommonUtil(context, MMKV_ID);
                }
            }
        }

        return INSTANCE;
    }

    public boolean containsKeyCompat(String key) {
        boolean containsKey = containsKey(key);

        return containsKey || (mSharedPreferencesUtil != null && mSharedPreferencesUtil.contains(key));
    }

    protected SharedPreferencesUtil createSharedPreferenceUtil(Context context) {
        return SharedPreferencesUtil.getInstance(mAppContext);
    }

    /**
     * Null or empty lists from the fallback are returned but not copied, so such a key keeps being
     * looked up in SharedPreferences on every read.
     */
    public ArrayList<String> getArrayListCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getArrayList(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return null;
        }

        ArrayList<String> oldStringArrayList = mSharedPreferencesUtil.getArrayList(key);
        if (oldStringArrayList != null && oldStringArrayList.size() > 0) {
            saveArrayList(key, oldStringArrayList);
        }

        return oldStringArrayList;
    }

    public boolean getBooleanCompat(String key) {
        return getBooleanCompat(key, false);
    }

    /**
     * The fallback value is copied even when it is false: if SharedPreferences holds k=false, the
     * first call returns false and saves false to MMKV, and the next call is answered by MMKV.
     * defValue applies only when neither store has the key.
     */
    public boolean getBooleanCompat(String key, boolean defValue) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getBoolean(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return defValue;
        }

        boolean oldBoolean = mSharedPreferencesUtil.getBoolean(key);
        saveBoolean(key, oldBoolean);
        return oldBoolean;
    }

    /**
     * Same migration as the list getters: a null or empty map from the fallback is returned
     * without being written to MMKV.
     */
    public ConcurrentHashMap getConcurrentHashMapCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getConcurrentHashMap(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return null;
        }

        ConcurrentHashMap concurrentHashMap = mSharedPreferencesUtil.getConcurrentHashMapByKey(key);
        if (concurrentHashMap != null && concurrentHashMap.size() > 0) {
            saveConcurrentHashMap(key, concurrentHashMap);
        }

        return concurrentHashMap;
    }

    public CopyOnWriteArrayList<String> getCopyOnWriteArrayListCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getCopyOnWriteList(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return null;
        }

        CopyOnWriteArrayList<String> copyOnWriteList = mSharedPreferencesUtil.getCopyOnWriteList(key);
        if (copyOnWriteList != null && copyOnWriteList.size() > 0) {
            saveCopyOnWriteList(key, copyOnWriteList);
        }

        return copyOnWriteList;
    }

    /**
     * With no defValue overload, -1 is the answer when neither store has the key, so a stored -1
     * looks the same as a missing key; getFloatCompat and getLongCompat behave the same way.
     */
    public double getDoubleCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getDouble(key);
        }

        double defValue = -1;
        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return defValue;
        }

        double oldDouble = mSharedPreferencesUtil.getDouble(key);
        saveDouble(key, oldDouble);
        return oldDouble;
    }

    public float getFloatCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getFloat(key);
        }

        float defValue = -1;
        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return defValue;
        }

        float oldFloat = mSharedPreferencesUtil.getFloat(key);
        saveFloat(key, oldFloat);
        return oldFloat;
    }

    public int getIntCompat(String key) {
        return getIntCompat(key, -1);
    }

    public int getIntCompat(String key, int defValue) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getInt(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return defValue;
        }

        // The -1 is only the read default; contains(key) was just true, so the stored int is what
        // gets copied and returned, not defValue.
        int oldInt = mSharedPreferencesUtil.getInt(key, -1);
        saveInt(key, oldInt);
        return oldInt;
    }

    public long getLongCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getLong(key);
        }

        long defValue = -1;
        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return defValue;
        }

        long oldLong = mSharedPreferencesUtil.getLong(key);
        saveLong(key, oldLong);
        return oldLong;
    }

    public Map getMapCompat(String key) {
        boolean containsKey = containsKey(key);
        if (containsKey) {
            return getHashMap(key);
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return null;
        }

        Map hashMap = mSharedPreferencesUtil.getHashMapByKey(key);
        if (hashMap != null && hashMap.size() > 0) {
            saveHashMap(key, hashMap);
        }

        return hashMap;
    }

    public String getStringCompat(String key) {
        // Only null counts as a miss, so an empty string held in MMKV is returned as is and the
        // fallback is not consulted.
        String string = getString(key, null);
        if (string != null) {
            return string;
        }

        if (mSharedPreferencesUtil == null || !mSharedPreferencesUtil.contains(key)) {
            return string;
        }

        string = mSharedPreferencesUtil.getString(key);
        // An empty fallback string is returned but not copied, matching the empty-collection rule
        // of the other getters.
        if (!TextUtils.isEmpty(string)) {
            saveString(key, string);
        }

        return string;
    }

    /**
     * Reads MMKV only, with no SharedPreferences fallback. Null or empty values come back
     * unchanged, since saveStringUseEncrypt stores them unencrypted; if decryption throws, the
     * stored, still encrypted string is returned instead of null.
     */
    @Nullable
    public String getStringFromEncryptStr(String key) {
        String encryptStr = getString(key);
        if (TextUtils.isEmpty(encryptStr)) {
            return encryptStr;
        }

        try {
            return EncryptUtil.getInstance(mAppContext).decrypt(encryptStr);
        } catch (Throwable e) {
            // The join point is built before printing so the finally block can hand it to
            // LogAspect even if printStackTrace throws.
            JoinPoint joinPoint = Factory.makeJP(
                    decryptFailurePoint, this, e);
            {
                try {
                    e.printStackTrace()
                    ;
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }

        return encryptStr;
    }

    public void removeCompat(String key) {
        boolean containsKey = containsKey(key);
        // Removes the key from both stores, so a fallback copy cannot be copied back into MMKV
        // by a later read.
        if (containsKey) {
            removeKey(key);
        }
        if (mSharedPreferencesUtil != null && mSharedPreferencesUtil.contains(key)) {
            mSharedPreferencesUtil.removeByKey(key);
        }
    }

    public void saveStringUseEncrypt(String key, @Nullable String value) {
        // Empty or null values skip encryption and are saved as given, which is why
        // getStringFromEncryptStr returns them without decrypting.
        if (TextUtils.isEmpty(value)) {
            saveString(key, value);
        } else {
            try {
                saveString(key, EncryptUtil.getInstance(mAppContext).encrypt(value));
            } catch (Throwable e) {
                // When encryption fails nothing is saved, so any earlier value for the key stays
                // in MMKV.
                JoinPoint joinPoint = Factory.makeJP(
                        encryptFailurePoint, this, e);
                {
                    try {
                        e.printStackTrace()
                        ;
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
    }
}

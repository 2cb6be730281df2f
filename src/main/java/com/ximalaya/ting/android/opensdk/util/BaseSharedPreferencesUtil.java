package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One SharedPreferences file, with typed reads and writes. Lists and maps are kept as JSON.
 * Missing numbers read as -1 unless a default is given, missing strings as "".
 */
public class BaseSharedPreferencesUtil {

    /**
     * The mode every preferences file of the app is opened in.
     */
    public static final int SHARE_MODEL = Context.MODE_PRIVATE;

    protected final SharedPreferences mPreferences;

    public BaseSharedPreferencesUtil(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, SHARE_MODEL);
    }

    public BaseSharedPreferencesUtil(Context context, String fileName, int mode) {
        mPreferences = context.getSharedPreferences(fileName, mode);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    public SharedPreferences getSettings() {
        return getSharedPreferences();
    }

    public Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void removeByKey(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, -1);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return mPreferences.getFloat(key, -1);
    }

    public void saveDouble(String key, double value) {
        saveString(key, String.valueOf(value));
    }

    public double getDouble(String key) {
        String value = mPreferences.getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void saveArrayList(String key, ArrayList<String> list) {
        saveString(key, new Gson().toJson(list));
    }

    public ArrayList<String> getArrayList(String key) {
        return fromJson(key, new TypeToken<ArrayList<String>>() {});
    }

    /**
     * Adds value to the end of the list saved under key.
     */
    public synchronized void appendStringToList(String key, String value) {
        ArrayList<String> list = getArrayList(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(value);
        saveArrayList(key, list);
    }

    public CopyOnWriteArrayList<String> getCopyOnWriteList(String key) {
        ArrayList<String> list = getArrayList(key);
        return list == null ? null : new CopyOnWriteArrayList<>(list);
    }

    public void saveHashMap(String key, HashMap<String, String> map) {
        saveString(key, new Gson().toJson(map));
    }

    /**
     * An empty map when the key holds none.
     */
    public HashMap<String, String> getHashMapByKey(String key) {
        HashMap<String, String> map = fromJson(key, new TypeToken<HashMap<String, String>>() {});
        return map == null ? new HashMap<String, String>() : map;
    }

    public ConcurrentHashMap<String, String> getConcurrentHashMapByKey(String key) {
        HashMap<String, String> map = getHashMapByKey(key);
        return map == null ? null : new ConcurrentHashMap<>(map);
    }

    private <T> T fromJson(String key, TypeToken<T> typeToken) {
        String json = mPreferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            return null;
        }
    }
}

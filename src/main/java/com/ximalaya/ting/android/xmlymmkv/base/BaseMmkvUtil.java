/*
 * Wraps a BaseMmkv store that may be null with typed get and put calls. Every method first checks
 * the store; when it is null, the method logs one shared message and returns a fallback without
 * touching the store. Primitives and strings go straight to the store's query and save methods.
 * Lists, maps and Parcelable objects are turned into JSON text, kept as strings and parsed back on
 * read. Subclasses supply the store by assigning the protected field, and the trailing overloads
 * let callers pick a method by argument type.
 */
package com.ximalaya.ting.android.xmlymmkv.base;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmlymmkv.BaseMmkv;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseMmkvUtil {

    private static final String TAG = "XmMMKV_BaseMMKVUtil";
    private static final String NULL_MMKV_MESSAGE = "The mmkv is null, the operation On mmkv is invalid.\n 内部mmkv初始化失败";
    /**
     * Stays null until a subclass assigns it. While it is null, reads return their fallback and
     * writes are dropped after a log line, so no method here throws for a missing store.
     */
    protected BaseMmkv mmkv;    //默认数据库

    public boolean getBoolean(String key, boolean defValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return defValue;
        }
        return mmkv.queryBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveBoolean(key, value);
    }

    public boolean getBooleanOrFalse(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return false;
        }
        return mmkv.queryBoolean(key, false);
    }

    /**
     * Reads a JSON object string, using "{}" for a missing key, and copies each member in as a
     * string through optString, so a stored {"n":1} comes back as "n" → "1". Malformed text is
     * only logged and yields an empty map, because the JSONObject constructor fails before any
     * entry is added.
     */
    public ConcurrentHashMap getConcurrentHashMap(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return new ConcurrentHashMap();
        }
        ConcurrentHashMap map = new ConcurrentHashMap();
        String json = mmkv.queryString(key, "{}");
        if (json == null) return map;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String jsonKey = it.next();
                String value = jsonObject.optString(jsonKey);
                map.put(jsonKey, value);
            }
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getConcurrentHashMap. Exception Message:" + e.getMessage());
        }
        return map;
    }

    /**
     * Reads a JSON array string (default "[]") one element at a time. If an element fails, the
     * exception is logged and the elements added before it are still returned. Either putArrayList
     * or putCopyOnWriteList can have written the value, since both store a JSON array.
     */
    public CopyOnWriteArrayList<String> getCopyOnWriteList(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return new CopyOnWriteArrayList<String>();
        }
        CopyOnWriteArrayList<String> copyOnWriteList = new CopyOnWriteArrayList<String>();
        String json = mmkv.queryString(key, "[]");
        if (json == null) return copyOnWriteList;
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0; i < jsonArray.length(); ++i) {
                String value = jsonArray.getString(i);
                copyOnWriteList.add(value);
            }
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getCopyOnWriteList. Exception Message:" + e.getMessage());
        }
        return copyOnWriteList;
    }

    /**
     * The single-argument numeric readers use -1 for a missing key; the two-argument forms below
     * let the caller choose the default.
     */
    public double getDouble(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return -1;
        }
        return mmkv.queryDouble(key, -1d);
    }

    public float getFloat(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return -1;
        }
        return mmkv.queryFloat(key, -1f);
    }

    /**
     * Uses the same parsing as getConcurrentHashMap but fills a HashMap. Together with putMap it
     * round-trips a Map<String,String>: {"a":"b"} is stored as the text {"a":"b"} and read back
     * unchanged.
     */
    public Map getHashMap(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return new HashMap();
        }
        Map map = new HashMap();
        String json = mmkv.queryString(key, "{}");
        if (json == null) return map;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String jsonKey = it.next();
                String value = jsonObject.optString(jsonKey);
                map.put(jsonKey, value);
            }
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getHashMap. Exception Message:" + e.getMessage());
        }
        return map;
    }

    public int getInt(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return 0;
        }
        return mmkv.queryInt(key, -1);
    }

    public long getLong(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return -1;
        }
        return mmkv.queryLong(key, -1L);
    }

    public String getString(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return "";
        }
        return mmkv.queryString(key, "");
    }

    public void remove(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.remove(key);
    }

    public int getInt(String key, int def) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return def;
        }
        return mmkv.queryInt(key, def);
    }

    public void putInt(String key, int val) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveInt(key, val);
    }

    public void putString(String key, String value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveString(key, value);
    }

    public long getLong(String key, long def) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return def;
        }
        return mmkv.queryLong(key, def);
    }

    public void putLong(String key, long val) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveLong(key, val);
    }

    public float getFloat(String key, float def) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return def;
        }
        return mmkv.queryFloat(key, def);
    }

    public void putFloat(String key, float val) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveFloat(key, val);
    }

    public double getDouble(String key, double def) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return def;
        }
        return mmkv.queryDouble(key, def);
    }

    public void putDouble(String key, double val) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        mmkv.saveDouble(key, val);
    }

    /**
     * Stores the object as Gson JSON text under the key rather than as a Parcel. It must be read
     * back with getParcelable, which parses the text with Gson into the given class.
     */
    public void putParcelable(String key, Parcelable value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        String json = new Gson().toJson(value);
        mmkv.saveString(key, json);
    }

    public String getString(String key, String def) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return def;
        }
        return mmkv.queryString(key, def);
    }

    public ArrayList<String> getArrayList(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return new ArrayList<String>();
        }
        ArrayList<String> list = new ArrayList<String>();
        String json = mmkv.queryString(key, "[]");
        if (json == null) return list;
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0; i < jsonArray.length(); ++i) {
                String value = jsonArray.getString(i);
                list.add(value);
            }
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getArrayList. Exception Message:" + e.getMessage());
        }
        return list;
    }

    /**
     * A missing key is read as "{}", so Gson is handed an empty object instead of the method
     * returning null for that key. Null comes back only for a null store, a null class, a null
     * string or a parse failure.
     */
    public Parcelable getParcelable(String key, Class<? extends Parcelable> clazz) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return null;
        }
        if (clazz == null) return null;
        String json = mmkv.queryString(key, "{}");
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getParcelable. Exception Message:" + e.getMessage());
            return null;
        }
    }

    /**
     * Works like the two-argument form, but each of those null outcomes becomes defValue. A
     * missing key still goes through the "{}" parse, so it does not by itself yield defValue.
     */
    public Parcelable getParcelable(String key, Class<? extends Parcelable> clazz, Parcelable defValue) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return defValue;
        }
        if (clazz == null) return defValue;
        String json = mmkv.queryString(key, "{}");
        if (json == null) return defValue;
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            XmLogger2.log(TAG, "Method: getParcelable. Exception Message:" + e.getMessage());
            return defValue;
        }
    }

    /**
     * Returns null when there is no store, so callers must check before chaining edit calls.
     */
    public SharedPreferences.Editor getEditor() {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return null;
        }
        return mmkv.edit();
    }

    /**
     * The whole map becomes one JSON object string; getHashMap or getConcurrentHashMap reads it
     * back with every value as a string.
     */
    public void putMap(String key, Map<String, String> map) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        mmkv.saveString(key, json);
    }



    public void putConcurrentHashMap(String key, ConcurrentHashMap map) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        mmkv.saveString(key, json);
    }

    /**
     * Gson writes a JSON array such as ["a","b"], the same shape that JSONArray parses in
     * getArrayList.
     */
    public void putArrayList(String key, ArrayList<String> values) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        String json = new Gson().toJson(values);
        mmkv.saveString(key, json);
    }

    public void putCopyOnWriteList(String key, CopyOnWriteArrayList<String> values) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        JSONArray jsonArray = new JSONArray(values);
        mmkv.saveString(key, jsonArray.toString());
    }

    /**
     * Does a read-modify-write through getArrayList and putArrayList that skips duplicates and
     * keeps insertion order. With ["a"] stored, adding "a" writes nothing, while adding "b" saves
     * ["a","b"].
     */
    public void addStringToList(String key, String value) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return;
        }
        ArrayList<String> list = getArrayList(key);
        if (list != null) {
            if (!list.contains(value)) {
                list.add(value);
                putArrayList(key, list);
            }
        }
    }

    /**
     * Returns true whenever a store exists, whether or not the key was present, so the result only
     * tells that the remove was attempted.
     */
    public boolean removeKey(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return false;
        }
        mmkv.remove(key);
        return true;
    }

    /**
     * Passes the preferences to the store and returns the count it reports, or 0 when there is no
     * store.
     */
    public int importSharedPreferences(SharedPreferences sharedPreferences) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return 0;
        }
        return mmkv.importFromPreferences(sharedPreferences);
    }

    /**
     * Unlike the other methods, a missing store here returns silently without a log line.
     */
    public void clearAll() {
        if (mmkv == null) {
            return;
        }
        mmkv.clear();
    }


    /** True when the key has a value; false when mmkv is absent. */
    public boolean containsKey(String key) {
        if (mmkv == null) {
            XmLogger2.log(TAG, NULL_MMKV_MESSAGE);
            return false;
        }
        return mmkv.contains(key);
    }

    /*
     * Overloads by value type, as the opensdk wrapper calls them; each goes to the typed method
     * above.
     */
    public boolean getBoolean(String key) {
        return getBooleanOrFalse(key);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /**
     * Java picks among these overloads by the static type of the default or value. So get(key, 5)
     * calls getInt while get(key, 5L) calls getLong.
     */
    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public float get(String key, float defValue) {
        return getFloat(key, defValue);
    }

    public double get(String key, double defValue) {
        return getDouble(key, defValue);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, float value) {
        putFloat(key, value);
    }

    public void put(String key, double value) {
        putDouble(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, ArrayList<String> values) {
        putArrayList(key, values);
    }

    public void put(String key, CopyOnWriteArrayList<String> values) {
        putCopyOnWriteList(key, values);
    }

    /**
     * A ConcurrentHashMap argument selects this more specific overload over the Map one; both end
     * up as the same JSON object text.
     */
    public void put(String key, ConcurrentHashMap<String, String> map) {
        putConcurrentHashMap(key, map);
    }

    public void put(String key, Map<String, String> map) {
        putMap(key, map);
    }
}

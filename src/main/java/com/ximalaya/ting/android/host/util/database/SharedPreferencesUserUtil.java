/*
 * Stores per-user values in one private SharedPreferences file named "user_data", keeping users
 * apart by appending a user suffix to every key. Callers first get an object from forUser or
 * forCurrentUser, and every getter and setter then works on key plus that suffix. Maps are written
 * as JSON objects and read back by parsing, while getDouble, getDoubleChecked and getStringList
 * parse stored text, giving null or empty results when parsing fails. Most methods lock on the
 * preferences object, and writes use apply, so memory updates at once and the file is written
 * later.
 */
package com.ximalaya.ting.android.host.util.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按用户区分键名，把数据存储在SharedPreferences中
 */
public class SharedPreferencesUserUtil {
    /**
     * The same shared file serves every user. Android returns one SharedPreferences instance per
     * file name within a process, so locking on it serializes access across all objects of this
     * class.
     */
    private SharedPreferences prefs;

    /**
     * Set once on each object returned by forUser, so every object keeps the suffix of its own
     * call. For example, key "volume" with uid 123 is stored as "volume123".
     */
    private String keySuffix;

    /**
     * Private so that objects come only from forUser, which sets keySuffix right after
     * construction.
     */
    private SharedPreferencesUserUtil(Context context) {
        super();
        prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    /**
     * 为当前登录的用户获取SharedPreferences实例
     */
    public static SharedPreferencesUserUtil forCurrentUser(Context context) {
        LoginInfoModelNew loginInfoModelNew = UserInfoMannage.getInstance().getUser();
        // With nobody logged in, the suffix is the fixed text "xm_preference", so key "volume"
        // becomes "volumexm_preference", and all logged-out data shares one set of keys.
        return forUser(context, loginInfoModelNew != null ? (loginInfoModelNew.getUid() + "") : "xm_preference");
    }

    /**
     * 为userId所对应的用户获取SharedPreferences实例
     */
    public static SharedPreferencesUserUtil forUser(Context context, String userId) {
        // Each call returns its own object carrying its own suffix, so calls for different users
        // do not switch each other's keys.
        Context rContext = context;
        // A null context falls back to the application context kept by BaseApplication.
        if(context == null){
            rContext = BaseApplication.getMyApplicationContext();
        }
        // Holds the application context, so it never keeps an Activity alive.
        SharedPreferencesUserUtil util = new SharedPreferencesUserUtil(rContext.getApplicationContext());
        // A null userId is accepted, and string concatenation turns it into "null", so "volume" is
        // stored as "volumenull".
        util.keySuffix = userId;
        return util;
    }

    public void remove2(String key) {
        // Deletes only this user's suffixed key and leaves the same key of other users untouched.
        prefs.edit().remove(key + keySuffix).apply();
    }

    public boolean contains(String key) {
        // True when this user's suffixed key exists, whatever type its value has.
        return prefs.contains(key + keySuffix);
    }

    public void putLong(String key, long value) {
        synchronized (prefs) {
            // apply updates the in-memory map before returning and writes the file in the
            // background, so a read right after this sees the new value.
            prefs.edit().putLong(key + keySuffix, value).apply();
        }
    }

    public long getLong(String key) {
        synchronized (prefs) {
            // A missing key reads as 0, the same as a stored 0. Use getLongOrDefault or contains
            // to tell the two apart.
            return prefs.getLong(key + keySuffix, 0L);
        }
    }

    public long getLongOrDefault(String key, long defValue) {
        synchronized (prefs) {
            return prefs.getLong(key + keySuffix, defValue);
        }
    }

    public void putBoolean(String key, boolean value) {
        synchronized (prefs) {
            prefs.edit().putBoolean(key + keySuffix, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        synchronized (prefs) {
            // A missing key reads as false.
            return prefs.getBoolean(key + keySuffix, false);
        }
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        synchronized (prefs) {
            return prefs.getBoolean(key + keySuffix, defValue);
        }
    }

    public void putInt(String key, int value) {
        synchronized (prefs) {
            prefs.edit().putInt(key + keySuffix, value).apply();
        }
    }

    public int getIntOrDefault(String key, int defValue) {
        synchronized (prefs) {
            return prefs.getInt(key + keySuffix, defValue);
        }
    }

    public float getFloat(String key) {
        synchronized (prefs) {
            // A missing key reads as 0.
            return prefs.getFloat(key + keySuffix, 0);
        }
    }

    public Double getDouble(String key) {
        synchronized (prefs) {
            // Expects the number stored as text, as putString writes it. For example, "1.5" gives
            // 1.5, while a missing key or text such as "abc" gives null instead of throwing.
            String s = prefs.getString(key + keySuffix, null);
            if (s == null) {
                return null;
            }
            try {
                return Double.parseDouble(s);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Static description of the printStackTrace call in getBooleanChecked. Built by initPointCuts
     * and used to create the join point handed to the remote log aspect.
     */
    private static JoinPoint.StaticPart parseBooleanFailPoint = null;

    public Boolean getBooleanChecked(String key) {
        synchronized (prefs) {
            String s = prefs.getString(key + keySuffix, null);
            try {
                // Boolean.parseBoolean accepts null and any text, and only "true" in any letter
                // case gives TRUE. So a missing key or "yes" both give FALSE, not null.
                return Boolean.parseBoolean(s);
            } catch (Exception e) {
                // Wraps the caught exception in a join point so the log aspect can report the
                // printed stack trace. The finally block makes that report run even if printing
                // fails.
                JoinPoint joinPoint = Factory.makeJP(parseBooleanFailPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                return null;
            }
        }
    }

    private static JoinPoint.StaticPart parseDoubleFailPoint = null;
    public Double getDoubleChecked(String key) {
        synchronized (prefs) {
            String s = prefs.getString(key + keySuffix, null);
            try {
                // For a missing key, null reaches Double.parseDouble, which throws. So a missing
                // key is logged just like unparsable text, and both return null.
                return Double.parseDouble(s);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(parseDoubleFailPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                return null;
            }
        }
    }

    public void putString(String key, String value) {
        synchronized (prefs) {
            // Passing null as the value makes SharedPreferences remove the key rather than store
            // null.
            prefs.edit().putString(key + keySuffix, value).apply();
        }
    }

    public void putStringMap(String key, HashMap<String, String> map) {
        // The map is converted to JSON before the lock is taken, so only the write itself is
        // serialized. For example, {a=1} is stored as {"a":"1"}.
        JSONObject json = new JSONObject(map);
        synchronized (prefs) {
            prefs.edit().putString(key + keySuffix, json.toString()).apply();
        }
    }

    public HashMap<String, String> getStringMap(String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        synchronized (prefs) {
            // The default "{}" parses to an empty object, so a missing key gives an empty map.
            // Stored text that is not a JSON object also gives an empty map.
            String s = prefs.getString(key + keySuffix, "{}");
            JSONObject json;
            try {
                json = new JSONObject(s);
            } catch (Exception e) {
                return map;
            }
            for (Iterator<?> iterator = json.keys(); iterator.hasNext();) {
                String k = (String) iterator.next();
                // optString turns non-string JSON values into text, so 5 becomes "5".
                String v = json.optString(k);
                map.put(k, v);
            }
            return map;
        }
    }

    public ArrayList<String> getStringList(String key) {
        ArrayList<String> list = new ArrayList<>();
        synchronized (prefs) {
            // Both a missing key and text that is not a JSON array end in the empty list. "{}" is
            // not an array, so the default goes through the catch.
            String s = prefs.getString(key + keySuffix, "{}");
            JSONArray array;
            try {
                array = new JSONArray(s);
            } catch (Exception e) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                // Every element is read as text, so ["a",1] becomes "a" and "1".
                String value = array.optString(i);
                list.add(value);
            }
            return list;
        }
    }

    public String getString(String key) {
        synchronized (prefs) {
            // A missing key reads as the empty string, not null.
            return prefs.getString(key + keySuffix, "");
        }
    }

    public Map<String, ?> getAll() {
        synchronized (prefs) {
            // Returns the entries of every user in the file, with the suffixed keys as stored.
            return prefs.getAll();
        }
    }

    static {
        // This block follows the field declarations that set both join-point fields to null.
        // Static initializers run in textual order, so moving it above them would let those null
        // assignments overwrite the built values.
        initPointCuts();
    }

    private static void initPointCuts() {
        // Builds both static parts once, when the class loads. They share the same printStackTrace
        // signature and differ only in the position argument.
        Factory factory = new Factory("SharedPreferencesUserUtil.java", SharedPreferencesUserUtil.class);
        parseBooleanFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 164);
        parseDoubleFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 177);
    }
}

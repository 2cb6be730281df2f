/*
 * Represents one config entry whose metaType decides which typed getter accepts it: 1 boolean, 2
 * int, 3 float, 4 string, 6 list, 7 map. metaSubType picks the element type of lists and maps: 1
 * Boolean, 2 Integer, 3 Float, 4 String. The strict getters throw RequestException on a type
 * mismatch. The overloads that take a default call them and return the default on any exception,
 * including a value that fails to parse. update copies the value and both types from another item
 * but keeps the name; Config uses it to apply diff updates.
 */
package com.ximalaya.ting.android.configurecenter.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.configurecenter.base.IVFetch;
import com.ximalaya.ting.android.network.error.RequestException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item implements IVFetch {

    public int metaType;
    public int metaSubType;
    public String name;
    public String value;

    /**
     * Gson turns value into an ArrayList (mettType 6) or a String-keyed HashMap (mettType 7) of
     * the subtype's element type. An unknown subtype or a parse error gives null. Example:
     * metaSubType 2 with mettType 6 turns "[1,2]" into a list holding Integer 1 and 2.
     */
    private Object getListOrMap(int mettType) {
        Object object = null;
        try {
            switch (metaSubType) {
                case 1:
                    if (mettType == 6) {
                        object = new Gson().fromJson(value, new TypeToken<ArrayList<Boolean>>() {
                        }.getType());
                    } else if (mettType == 7) {
                        object = new Gson().fromJson(value, new TypeToken<HashMap<String, Boolean>>() {
                        }.getType());
                    }
                    break;
                case 2:
                    if (mettType == 6) {
                        object = new Gson().fromJson(value, new TypeToken<ArrayList<Integer>>() {
                        }.getType());
                    } else if (mettType == 7) {
                        object = new Gson().fromJson(value, new TypeToken<HashMap<String, Integer>>() {
                        }.getType());
                    }
                    break;
                case 3:
                    if (mettType == 6) {
                        object = new Gson().fromJson(value, new TypeToken<ArrayList<Float>>() {
                        }.getType());
                    } else if (mettType == 7) {
                        object = new Gson().fromJson(value, new TypeToken<HashMap<String, Float>>() {
                        }.getType());
                    }
                    break;
                case 4:
                    if (mettType == 6) {
                        object = new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {
                        }.getType());
                    } else if (mettType == 7) {
                        object = new Gson().fromJson(value, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public boolean getBool(boolean defaultValue) throws Exception {
        try {
            return getBool();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public float getFloat(float defaultValue) throws Exception {
        try {
            return getFloat();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(int defaultValue) throws Exception {
        try {
            return getInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public String getJson() throws Exception {
        // Returns the raw text whatever the metaType; nothing here checks that it is JSON.
        return value;
    }

    @Override
    public List getList() throws Exception {
        // A non-list type yields null rather than an exception, unlike the scalar getters.
        if (metaType != 6) {
            return null;
        }
        return (List) getListOrMap(6);
    }

    @Override
    public Map getMap() throws Exception {
        if (metaType != 7) {
            return null;
        }
        return (Map) getListOrMap(7);
    }

    @Override
    public String getString(String defaultValue) throws Exception {
        try {
            return getString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * 更新对应的Item
     */
    @Override
    public void update(Item item) throws Exception {
        this.value = item.value;
        this.metaType = item.metaType;
        this.metaSubType = item.metaSubType;
    }

    @Override
    public boolean getBool() throws Exception { // 强制获取，不匹配抛异常
        if (metaType != 1) {
            throw new RequestException();
        }
        // Boolean.valueOf never throws: "true" in any letter case gives true, and every other
        // text, null included, gives false.
        return Boolean.valueOf(value);
    }

    @Override
    public float getFloat() throws Exception { // 强制获取，不匹配抛异常
        if (metaType != 3) {
            throw new RequestException();
        }
        // Float.valueOf throws NumberFormatException on bad text and NullPointerException on null;
        // getFloat(defaultValue) turns either into the default.
        return Float.valueOf(value);
    }

    @Override
    public int getInt() throws Exception { // 强制获取，不匹配抛异常
        if (metaType != 2) {
            throw new RequestException();
        }
        // Integer.valueOf throws NumberFormatException for null or non-integer text such as "1.5".
        return  Integer.valueOf(value);
    }

    @Override
    public String getString() throws Exception { // 强制获取，不匹配抛异常
        if (metaType != 4) {
            // Any non-empty value is returned whatever its type, so only a non-string item with an
            // empty or null value throws. A string-typed item returns its value even when it is
            // null.
            if (!TextUtils.isEmpty(value)) {
                return value; // 未限制类型，方便取json或string
            }
            throw new RequestException();
        }
        return value;
    }

    @Override
    public Enum getEnum() throws Exception {
        return null;
    }
}

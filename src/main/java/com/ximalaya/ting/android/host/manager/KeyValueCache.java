/*
 * Keeps an in-memory key-value store shared across the process through one lazily created
 * instance. Each value type has its own map, so the same key can hold an int and a boolean
 * independently. Every map stays null until the first put of its type. Getters return 0, false or
 * null when the map or the key is missing. A stored zero therefore looks the same as an absent
 * key.
 */
package com.ximalaya.ting.android.host.manager;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值对缓存管理器
 */
public class KeyValueCache {

    /**
     * The holder class is loaded on the first call, so the instance is created then and shared
     * afterwards.
     */
    public static KeyValueCache getInstance() {
        return InstanceHolder.instance;
    }

    private Map<String, Float> floatValues;
    private Map<String, Double> doubleValues;
    private Map<String, Integer> intValues;
    private Map<String, Long> longValues;
    /**
     * Stores WeakReference wrappers, so the referent can be collected; its entry stays in the map
     * until removed.
     */
    private Map<String, WeakReference> weakRefValues;
    private volatile Map<String, Object> objectValues;
    private Map<String, Boolean> booleanValues;

    /**
     * 存储一个不会被回收的对象
     *
     * @param key    key
     * @param object 待存储对象
     */
    public void putObject(String key, Object object) {
        // The object map is an ArrayMap; every other map is a HashMap. A put with an existing key
        // replaces the old value.
        if (objectValues == null) {
            objectValues = new ArrayMap<>();
        }
        objectValues.put(key, object);
    }

    public float getFloat(String key) {
        // putFloat("a", 0f) and a key that was never set both yield 0 here.
        if (floatValues == null) {
            return 0;
        }
        Float aFloat = floatValues.get(key);
        if (aFloat == null) {
            return 0;
        }
        return aFloat;
    }

    public int getInt(String key) {
        if (intValues == null) {
            return 0;
        }
        Integer integer = intValues.get(key);
        if (integer == null) {
            return 0;
        }
        return integer;
    }

    /**
     * 获取一个弱引用
     *
     * @param key key
     * @return 存储的对象
     */
    public Object getWeakReference(String key) {
        // Returns null for a missing key and also for a collected referent; the stale entry is
        // left in the map.
        if (weakRefValues == null) {
            return null;
        }
        WeakReference weakReference = weakRefValues.get(key);
        return weakReference == null ? null : weakReference.get();
    }

    public Object getObject(String key) {
        // Objects here are held strongly and stay until removeObject is called.
        if (objectValues == null) {
            return null;
        }
        return objectValues.get(key);
    }

    public void removeWeakReference(String key) {
        // Removing from a map that was never created does nothing; the same holds for every remove
        // method.
        if (weakRefValues == null) {
            return;
        }
        weakRefValues.remove(key);
    }

    public void removeBoolean(String key) {
        if (booleanValues == null) {
            return;
        }
        booleanValues.remove(key);
    }

    public void removeLong(String key) {
        if (longValues == null) {
            return;
        }
        longValues.remove(key);
    }

    public void removeObject(String key) {
        if (objectValues == null) {
            return;
        }
        objectValues.remove(key);
    }

    public long getLong(String key) {
        if (longValues == null) {
            return 0;
        }
        Long longValue = longValues.get(key);
        if (longValue == null) {
            return 0;
        }
        return longValue;
    }

    public void putBoolean(String key, boolean value) {
        if (booleanValues == null) {
            booleanValues = new HashMap<>();
        }
        booleanValues.put(key, value);
    }

    public double getDouble(String key) {
        if (doubleValues == null) {
            return 0;
        }
        Double aDouble = doubleValues.get(key);
        if (aDouble == null) {
            return 0;
        }
        return aDouble;
    }

    public void putInt(String key, int value) {
        if (intValues == null) {
            intValues = new HashMap<>();
        }
        intValues.put(key, value);
    }

    public void putLong(String key, long value) {
        if (longValues == null) {
            longValues = new HashMap<>();
        }
        longValues.put(key, value);
    }

    public void putFloat(String key, float value) {
        if (floatValues == null) {
            floatValues = new HashMap<>();
        }
        floatValues.put(key, value);
    }

    public void putDouble(String key, double value) {
        if (doubleValues == null) {
            doubleValues = new HashMap<>();
        }
        doubleValues.put(key, value);
    }

    /**
     * 存储一个弱引用对象
     *
     * @param key    key
     * @param object 待回收对象
     */
    public void putWeakReference(String key, Object object) {
        if (weakRefValues == null) {
            weakRefValues = new HashMap<>();
        }
        // A new wrapper is made on each put and replaces any earlier one under the same key.
        WeakReference value = new WeakReference<>(object);
        weakRefValues.put(key, value);
    }

    public boolean getBoolean(String key) {
        // A key that was never set reads as false, the same as a stored false.
        if (booleanValues == null) {
            return false;
        }
        Boolean bln = booleanValues.get(key);
        if (bln == null) {
            return false;
        }
        return bln;
    }

    private static class InstanceHolder {
        static KeyValueCache instance = new KeyValueCache();
    }

}

package com.ximalaya.ting.android.apmbase.service;

import java.util.Set;

/**
 * Key-value store of the monitors' data, for strings and string sets.
 */
public interface ICache extends IService {
    void putString(String key, String value);

    String getString(String key);

    void clearString(String key);

    void putStringSet(String key, Set<String> values);

    Set<String> getStringSet(String key);

    void appendStringSet(String key, String value);

    void clearStringSet(String key);

    void clearStringSet(String key, Set<String> values);
}

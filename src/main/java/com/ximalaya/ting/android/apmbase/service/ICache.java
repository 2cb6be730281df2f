package com.ximalaya.ting.android.apmbase.service;

import java.util.Set;

/**
 * Key-value storage of the APM's records: single strings and string sets.
 */
public interface ICache extends IService {

    void appendStringSet(String key, String value);

    void clearString(String key);

    void clearStringSet(String key);

    String getString(String key);

    Set<String> getStringSet(String key);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> values);

    /** Removes the given values from the set stored under key. */
    void clearStringSet(String key, Set<String> values);
}

/*
 * Subclassing TypeToken keeps the TreeMap<Long, String> type at runtime, so Gson rebuilds Long
 * keys.
 */
package com.ximalaya.ting.android.personalevent.storage;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

class SortedMapTypeToken extends TypeToken<TreeMap<Long, String>> {

    final PersonalDataStore store;

    SortedMapTypeToken(PersonalDataStore store) {
        super();
        this.store = store;
    }
}

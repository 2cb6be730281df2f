/*
 * For each key passed to execute, looks the key up in the held map and adds the value found to the
 * held collection, returning whatever add reports.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import h.a.fd;
import h.a.hb;

import java.util.Collection;

class KeyCollector implements fd<String> {
    final HaHaAnalyzer analyzer;
    final Collection collection;
    final hb map;

    KeyCollector(HaHaAnalyzer analyzer, Collection collection, hb map) {
        this.analyzer = analyzer;
        this.collection = collection;
        this.map = map;
    }

    @Override
    public boolean execute(String key) {
        Object item = map.get(key);
        return collection.add(item);
    }
}

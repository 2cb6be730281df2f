/*
 * A do-nothing cache entry: copying or parsing returns the same instance, merging is ignored, its
 * timestamp is 0 and it prints as an empty string.
 */
package com.ximalaya.ting.android.apm;

final class EmptyEntry extends DataCacheManager.CacheEntry {

    @Override
    DataCacheManager.CacheEntry copy() {
        return this;
    }

    @Override
    void merge(DataCacheManager.CacheEntry other) {
    }

    @Override
    long getTimestamp() {
        return 0L;
    }

    @Override
    DataCacheManager.CacheEntry parse(String string) {
        return this;
    }

    @Override
    public String toString() {
        return "";
    }
}

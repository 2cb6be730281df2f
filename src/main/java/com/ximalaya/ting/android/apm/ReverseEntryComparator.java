/*
 * Orders cache entries in reverse of their own compareTo by comparing right against left, so a
 * sort puts the greatest entry first.
 */
package com.ximalaya.ting.android.apm;

import java.util.Comparator;

class ReverseEntryComparator implements Comparator<DataCacheManager.CacheEntry> {
    final DataCacheManager cacheManager;

    ReverseEntryComparator(DataCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public int compare(DataCacheManager.CacheEntry left, DataCacheManager.CacheEntry right) {
        return right.compareTo(left);
    }

}

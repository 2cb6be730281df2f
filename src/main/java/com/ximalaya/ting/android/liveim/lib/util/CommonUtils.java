/*
 * Null-safe helpers: an emptiness check that treats null as empty, and unboxing that turns null
 * into 0.
 */
package com.ximalaya.ting.android.liveim.lib.util;

import java.util.Collection;

/**
 * 其它帮助类都放这
 */
public class CommonUtils {

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static long longOrZero(Long value) {
        return value != null ? value : 0L;
    }
}

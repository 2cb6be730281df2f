/*
 * Offers null-tolerant list helpers. A null list has size 0 and counts as empty. get returns null
 * instead of throwing when the list is null or the index lies outside 0..size-1.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import androidx.annotation.Nullable;

import java.util.List;

public class ListUtils {

    public static int size(@Nullable List list) {
        return list != null ? list.size() : 0;
    }

    @Nullable
    public static <T> T get(@Nullable List<T> list, int index) {
        if (list == null || index < 0 || index > list.size() - 1) {
            return null;
        }
        return list.get(index);
    }

    public static boolean isEmpty(@Nullable List list) {
        return list == null || list.size() <= 0;
    }
}

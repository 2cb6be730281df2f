/*
 * Null-tolerant helpers that treat a null collection, list or adapter as empty or of size zero
 * instead of throwing.
 */
package com.ximalaya.ting.android.host.util.collection;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static int getSize(Collection collection) {
        return collection != null ? collection.size() : 0;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() <= 0;
    }

    /**
     * Returns null both for an out-of-range index and for a null list, so a null result does not
     * tell the caller which case occurred; for a list of size 3, indexes -1 and 3 both give null.
     */
    public static <T> T getElementAt(List<T> elementList, int index) {
        if (elementList == null || index < 0 || index >= getSize(elementList)) {
            return null;
        } else {
            return elementList.get(index);
        }
    }

    public static boolean isAdapterEmpty(BaseAdapter adapter) {
        return adapter == null || adapter.isEmpty();
    }

    public static boolean isRecyclerAdapterEmpty(RecyclerView.Adapter adapter) {
        return adapter == null || adapter.getItemCount() <= 0;
    }
}

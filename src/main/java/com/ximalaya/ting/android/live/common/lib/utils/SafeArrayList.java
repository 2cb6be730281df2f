/*
 * ArrayList whose indexed methods return null or false, or do nothing, on a bad index instead of
 * throwing.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 包装一层避免数组越界;
 */
public class SafeArrayList<T> extends ArrayList<T> {

    public boolean isIndexOutOfBounds(int index) {
        // The valid range for get, set and remove is 0 to size-1.
        return index < 0 || index >= this.size();
    }

    @Override
    public void add(int index, T element) {
        // 插入位置允许等于 size，即追加到末尾
        if (index < 0 || index > size()) {
            // Out-of-range inserts are dropped silently.
            return;
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        if (index < 0 || index > size()) {
            return false;
        }
        return super.addAll(index, c);
    }

    @Override
    public T get(int index) {
        if (isIndexOutOfBounds(index)) {
            // A null result here cannot be told apart from a stored null element.
            return null;
        }
        return super.get(index);
    }

    @Override
    public T remove(int index) {
        if (isIndexOutOfBounds(index)) {
            return null;
        }
        return super.remove(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // Only reversed bounds are ignored; ArrayList still throws for indexes outside the list.
        if (toIndex < fromIndex) {
            return;
        }
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public T set(int index, T element) {
        if (isIndexOutOfBounds(index)){
            return null;
        }
        return super.set(index, element);
    }
}

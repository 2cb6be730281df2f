package com.ximalaya.ting.android.xmtrace.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The last few values added, oldest first; adding past the capacity drops the oldest.
 */
public class BoundedQueue {
    private final int capacity;
    private final List<Object> items;

    public BoundedQueue(int capacity) {
        this.capacity = Math.max(1, capacity);
        this.items = new ArrayList<>(this.capacity);
    }

    public synchronized void add(Object value) {
        if (items.size() >= capacity) {
            items.remove(0);
        }
        items.add(value);
    }

    public synchronized void add(int value) {
        add(Integer.valueOf(value));
    }

    public synchronized void add(long value) {
        add(Long.valueOf(value));
    }

    public synchronized Object get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
    }
}

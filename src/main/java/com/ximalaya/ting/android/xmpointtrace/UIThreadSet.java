package com.ximalaya.ting.android.xmpointtrace;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A set that is only touched on the UI thread: the live activities or fragments the crawler looks
 * at. getAll hands out a read-only view of it.
 */
public class UIThreadSet<T> {
    private final Set<T> set = new HashSet<>();

    public void add(T item) {
        checkThread();
        set.add(item);
    }

    public void remove(T item) {
        checkThread();
        set.remove(item);
    }

    public Set<T> getAll() {
        checkThread();
        return Collections.unmodifiableSet(set);
    }

    public boolean isEmpty() {
        checkThread();
        return set.isEmpty();
    }

    private static void checkThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Can't access the set outside the UI thread");
        }
    }
}

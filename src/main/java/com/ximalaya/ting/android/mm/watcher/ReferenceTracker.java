/*
 * Holds a weak reference to a fresh Object that nothing else reaches, so isCleared turns true once
 * garbage collection clears it.
 */
package com.ximalaya.ting.android.mm.watcher;

import java.lang.ref.WeakReference;

class ReferenceTracker {
    private WeakReference<Object> referent;
    private long timestamp;

    ReferenceTracker() {
        this.referent = new WeakReference<>(new Object());
        timestamp = System.currentTimeMillis();
    }

    long getTimestamp() {
        return timestamp;
    }

    boolean isCleared() {
        if (referent == null) {
            return false;
        }
        return referent.get() == null;
    }

    /**
     * Only the timestamp is refreshed; a reference that has been cleared stays cleared.
     */
    void reset() {
        timestamp = System.currentTimeMillis();
    }
}

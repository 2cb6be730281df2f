/*
 * Process-wide notifier that calls each registered listener's success method in registration
 * order. The instance is created lazily by its holder class, and the list is created on the first
 * add.
 */
package com.ximalaya.ting.android.main.common.manager;

import java.util.ArrayList;
import java.util.List;

public class DynamicCreateManager {
    public static DynamicCreateManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static DynamicCreateManager instance = new DynamicCreateManager();
    }
    private List<IDynamicCreateListener> listeners;

    public void addListener(IDynamicCreateListener listener) {
        // Nulls are rejected here, so notifySuccess needs no null check. Duplicates are kept, so a
        // listener added twice is called twice, and each remove drops one copy.
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(IDynamicCreateListener listener) {
        if (listeners == null) return;
        listeners.remove(listener);
    }

    public void notifySuccess() {
        if (listeners == null) return;
        for (IDynamicCreateListener listener : listeners) {
            listener.success();
        }
    }

    public interface IDynamicCreateListener{
        public void success();
    }
}

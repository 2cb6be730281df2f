/*
 * Holds this process's value-change listeners, the keys they care about, a ready flag and the
 * info-centre service class. Listeners are kept in a copy-on-write list and keys in a concurrent
 * sorted set, so both can be read while other threads change them.
 */
package com.ximalaya.ting.android.xmlymmkv.component.state;

import com.ximalaya.ting.android.xmlymmkv.component.MmkvValueInfoCentreService;
import com.ximalaya.ting.android.xmlymmkv.listener.ValueChangeListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ListenerRegistry {
    private List<ValueChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * ValueInfoDispatcher checks these keys to filter notices that are not broadcast.
     */
    private Set<String> keys = new ConcurrentSkipListSet<>();
    private AtomicBoolean ready = new AtomicBoolean(false);
    private Class<? extends MmkvValueInfoCentreService> serviceClass;
    private AtomicBoolean serviceClassSet = new AtomicBoolean(false);

    public Set<String> getKeys() {
        return keys;
    }

    public AtomicBoolean getReady() {
        return ready;
    }

    public List<ValueChangeListener> getListeners() {
        return listeners;
    }

    public Class<? extends MmkvValueInfoCentreService> getServiceClass() {
        return serviceClass;
    }

    public String getServiceClassName() {
        return serviceClass == null ? null : serviceClass.getName();
    }

    public void addListener(ValueChangeListener listener) {
        // Null and duplicates are ignored, so a listener added twice is still called once per
        // change.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ValueChangeListener listener) {
        // Removing a null or absent listener does nothing.
        if (listener != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    public boolean setServiceClass(Class<? extends MmkvValueInfoCentreService> clazz) {
        if (clazz == null) {
            return false;
        }
        // The service class can be set only once. The first non-null class wins, and later calls
        // return false, even with the same class.
        if (serviceClassSet.compareAndSet(false, true)) {
            serviceClass = clazz;
            return true;
        } else {
            return false;
        }
    }
}

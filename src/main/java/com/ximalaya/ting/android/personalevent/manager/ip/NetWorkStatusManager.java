/*
 * Process-wide singleton that registers a connectivity broadcast receiver and passes network types
 * to its listeners. register and unregister manage that receiver on a given Context.
 * notifyNetStateChanged calls every listener on the caller's thread. Because the list is a
 * CopyOnWriteArrayList, adding or removing a listener during a notification leaves the current
 * loop's snapshot unchanged.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkStatusManager {
    public static final String WIFI_TYPE = "wifi";
    public static final String MOBILE_TYPE = "mobile";
    private List<INetStateChangeListener> listeners;
    private NetWorkChangeReceiver receiver;
    /**
     * Volatile so that unregister's reset is visible to a later synchronized register.
     */
    private volatile boolean registered = false;

    public static NetWorkStatusManager getInstance() {
        return SingletonHolder.instance;
    }

    private NetWorkStatusManager() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public synchronized void register(Context context) {
        // Once set, later calls return at once until unregister, so only one receiver is
        // registered at a time.
        if (registered) {
            return;
        }
        registered = true;
        receiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Android requires the same Context to be passed to unregister.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Does nothing without a receiver. A failure to unregister is printed, and the state still
     * resets, so register can add a fresh receiver afterwards.
     */
    public void unregister(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            receiver = null;
            registered = false;
        }
    }

    /**
     * 移除网络状态监听
     */
    public void removeListener(INetStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 增加监听
     */
    public void addListener(INetStateChangeListener listener) {
        // The contains check prevents duplicates, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void notifyNetStateChanged(String netType) {
        for (INetStateChangeListener listener : listeners) {
            listener.netStateHasChanged(netType);
        }
    }

    /**
     * 网络状态改变回调接口
     */
    public interface INetStateChangeListener {
        /**
         * 网络状态改变, 告诉调用者应用当前所用网络
         */
        void netStateHasChanged(String type);
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class SingletonHolder {
        private static NetWorkStatusManager instance = new NetWorkStatusManager();
    }
}

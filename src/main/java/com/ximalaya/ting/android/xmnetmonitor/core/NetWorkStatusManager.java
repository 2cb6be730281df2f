/*
 * Process-wide singleton that tracks whether the device has a network connection and passes each
 * change on to registered listeners. register must run first: it reads the current state and
 * registers a NetWorkChangeReceiver for connectivity broadcasts, and later calls are ignored.
 * dispatchNetState updates the shared connected flag from the reported type and then calls each
 * listener in the order they were added. The copy-on-write listener list lets listeners be added
 * or removed from any thread, even during a dispatch.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkStatusManager {

    public static final String TYPE_NOT_NET = "notnet";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";

    private static final String TAG = "NetWorkStatusManager";

    private NetWorkStatusManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder{
        private static NetWorkStatusManager INSTANCE = new NetWorkStatusManager();
    }

    public static NetWorkStatusManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set before the receiver is registered, so a second register call returns without registering
     * a second receiver.
     */
    private volatile boolean registered = false;
    /**
     * Reports connected until register reads the real state.
     */
    private boolean connected = true;
    private List<INetStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private NetWorkChangeReceiver receiver;

    public synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        connected = NetworkType.isNetworkConnected(context);
        receiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Failures from unregisterReceiver, such as a receiver this context never registered, are
     * printed and swallowed, and the reference is cleared either way.
     */
    public void unregister(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            receiver = null;
        }
    }

    boolean isConnected() {
        return connected;
    }

    public void removeListener(INetStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void addListener(INetStateChangeListener listener) {
        // Skips a listener already in the list (by equals), so one listener is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void dispatchNetState(String type) {
        XmLogger2.log(TAG, " net status " + type);
        // Any type other than "notnet" counts as connected, including a type string this class
        // does not define.
        connected = !TYPE_NOT_NET.equals(type);
        // Iterates a snapshot of the copy-on-write list, so changes made by a listener apply only
        // to the next dispatch.
        for (INetStateChangeListener listener : listeners) {
            listener.netStateHasChanged(type);
        }
    }

    public interface INetStateChangeListener {
        void netStateHasChanged(String netType);
    }
}

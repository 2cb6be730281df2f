/*
 * Turns connectivity broadcasts into three kinds of callbacks for the IM listeners. The single
 * instance keeps the last known state in mNetState. Each broadcast re-reads the state through
 * readNetState, and onNetworkChanged compares the new value with the stored one, notifying every
 * listener only when they differ.
 */
package com.ximalaya.ting.android.im.base.netwatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's connectivity for the IM connections. The receiver is registered with the
 * first listener and unregistered with the last.
 */
public class XChatNetWatcher {
    /**
     * readNetState returns this value when nothing is connected, and onNetworkChanged treats it as
     * the off case.
     */
    public static final int NET_STATE_NONE = -1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile XChatNetWatcher sInstance;

    private final Context mContext;
    private final List<IGetXChatNetChangeCallback> mListeners = new CopyOnWriteArrayList<>();
    private int mNetState;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged(readNetState());
        }
    };

    private XChatNetWatcher(Context context) {
        // The application context is kept, so the process-wide instance holds no Activity. The
        // given context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNetState = readNetState();
    }

    public static XChatNetWatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XChatNetWatcher.class) {
                if (sInstance == null) {
                    sInstance = new XChatNetWatcher(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized together with unregister, so the check of mRegistered and the receiver call
     * cannot interleave. A null or already-added listener is ignored.
     */
    public synchronized void registerImNetChangeListener(IGetXChatNetChangeCallback listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (!mRegistered) {
            // Changes are not tracked while no receiver is registered, so the state is re-read
            // first. The broadcast that may arrive right after registering then compares against
            // the current value.
            mNetState = readNetState();
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public synchronized void unRegisterImNetChangeListener(IGetXChatNetChangeCallback listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRegistered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is printed, and mRegistered is cleared either way.
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mRegistered = false;
        }
    }

    private void onNetworkChanged(int newState) {
        int before = mNetState;
        // An unchanged value, for example wifi going to wifi again, notifies no one.
        if (newState == before) {
            return;
        }
        mNetState = newState;
        for (IGetXChatNetChangeCallback listener : mListeners) {
            // Examples: wifi (1) to none calls onGetNetWorkOff, none to mobile (0) calls
            // onGetNetWorkOpen, and mobile (0) to wifi (1) calls onGetNetWorkTypeChanged(0, 1).
            if (newState == NET_STATE_NONE) {
                listener.onGetNetWorkOff();
            } else if (before == NET_STATE_NONE) {
                // before is always NET_STATE_NONE on this branch, so the listener receives -1.
                listener.onGetNetWorkOpen(before);
            } else {
                listener.onGetNetWorkTypeChanged(before, newState);
            }
        }
    }

    private int readNetState() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // An active network that is not connected counts as none.
        return info != null && info.isConnected() ? info.getType() : NET_STATE_NONE;
    }
}

/*
 * Acts as the bundle's application entry, passing its lifecycle calls to a
 * LiveEntAppLifecycleListener that it creates on first need. When the base context is attached, it
 * also registers the hall's router handler with LiveRouterRegistry.
 */
package com.ximalaya.ting.android.live.hall;

import android.content.Context;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouterRegistry;

public class EntHallApplication implements IApplication {

    private LiveEntAppLifecycleListener mEntAppLifecycleListener;

    @Keep
    public EntHallApplication() {

    }

    @Override
    public void attachBaseContext(Context base) {
        // Either attachBaseContext or onCreate may run first, so both create the listener on a
        // null check and then share the one stored instance.
        if (mEntAppLifecycleListener == null) {
            mEntAppLifecycleListener = new LiveEntAppLifecycleListener();
        }
        mEntAppLifecycleListener.attachBaseContext(base);
        // Each call to attachBaseContext registers a newly created handler.
        LiveRouterRegistry.register(new EntHallRouterHandler());
    }


    @Override
    public void onCreate() {
        if (mEntAppLifecycleListener == null) {
            mEntAppLifecycleListener = new LiveEntAppLifecycleListener();
        }
        mEntAppLifecycleListener.onCreate();
    }

    @Override
    public void initApp() {

    }

    @Override
    public void exitApp() {

    }
}

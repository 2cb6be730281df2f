/*
 * Bundle application hook that hands context attachment and creation to a lazily built
 * LiveEntAppLifecycleListener, while initApp and exitApp do nothing. Both attachBaseContext and
 * onCreate create the listener if it is absent, so they work in either order and share one
 * instance.
 */
package com.ximalaya.ting.android.live.conchugc;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;

public class ConchApplication implements IApplication {

    private LiveEntAppLifecycleListener mEntAppLifecycleListener;

    @Override
    public void initApp() {

    }

    @Override
    public void exitApp() {

    }

    @Override
    public void attachBaseContext(Context sContext) {
        if (mEntAppLifecycleListener == null) {
            mEntAppLifecycleListener = new LiveEntAppLifecycleListener();
        }
        mEntAppLifecycleListener.attachBaseContext(sContext);
    }

    @Override
    public void onCreate() {
        if (mEntAppLifecycleListener == null) {
            mEntAppLifecycleListener = new LiveEntAppLifecycleListener();
        }
        mEntAppLifecycleListener.onCreate();
    }
}

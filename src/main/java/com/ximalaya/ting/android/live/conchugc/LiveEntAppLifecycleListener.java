/*
 * Lifecycle listener for this bundle. attachBaseContext stores the given context, and onCreate
 * registers UgcComponentManager and RadioComponentManager with ComponentManagerFactory under keys
 * 4 and 9, while initApp and exitApp do nothing.
 */
package com.ximalaya.ting.android.live.conchugc;

import android.app.Application;
import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.biz.mode.factory.ComponentManagerFactory;
import com.ximalaya.ting.android.live.conchugc.manager.mode.RadioComponentManager;
import com.ximalaya.ting.android.live.conchugc.manager.mode.UgcComponentManager;

public class LiveEntAppLifecycleListener implements IApplication {

    public final String TAG = "LiveEntAppLifecycleListener";
    private Application mApplication;
    private Context mAppContext;

    @Override
    public void initApp() {


    }

    @Override
    public void exitApp() {

    }



    @Override
    public void attachBaseContext(Context sContext) {
        this.mAppContext = sContext;
    }

    @Override
    public void onCreate() {
        // Runs on every onCreate call, and ConchApplication forwards each of its own onCreate
        // calls here.
        ComponentManagerFactory.register(4, UgcComponentManager.class);
        ComponentManagerFactory.register(9, RadioComponentManager.class);
    }
}

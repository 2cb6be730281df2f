/*
 * Serves as the hall bundle's lifecycle listener. attachBaseContext stores the base context, and
 * onCreate maps the integer keys 1, 2 and 5 to the hall component manager classes in
 * ComponentManagerFactory. initApp and exitApp do nothing.
 */
package com.ximalaya.ting.android.live.hall;

import android.app.Application;
import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.live.biz.mode.factory.ComponentManagerFactory;
import com.ximalaya.ting.android.live.hall.manager.component.HallManagerFive;
import com.ximalaya.ting.android.live.hall.manager.component.HallManagerOne;
import com.ximalaya.ting.android.live.hall.manager.component.HallManagerTwo;

public class LiveEntAppLifecycleListener implements IApplication {

    public final String TAG = "LiveEntAppLifecycleListener";

    private Application mApplication;
    private Context mAppContext;

    @Override
    public void attachBaseContext(Context base) {
        mAppContext = base;
    }

    @Override
    public void onCreate() {
        // Class objects are registered here, not instances, so creating the managers is left to
        // ComponentManagerFactory under the matching key.
        ComponentManagerFactory.register(1,
                HallManagerOne.class);
        ComponentManagerFactory.register(2,
                HallManagerTwo.class);
        ComponentManagerFactory.register(5,
                HallManagerFive.class);
    }


    @Override
    public void initApp() {

    }

    @Override
    public void exitApp() {

    }
}

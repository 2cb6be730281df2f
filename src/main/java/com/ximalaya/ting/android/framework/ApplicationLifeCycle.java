package com.ximalaya.ting.android.framework;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application's lifecycle as a part of the app (a bundle's application) gets it.
 */
public interface ApplicationLifeCycle {
    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);

    void attachBaseContext(Context base);
}

package com.ximalaya.ting.android.host.manager.bundleframework.listener;

import android.content.Context;

/**
 * A bundle's application: HostApplication calls each in the order attachBaseContext, onCreate,
 * initApp, and exitApp when the app exits.
 */
public interface IApplication {
    void attachBaseContext(Context context);

    void onCreate();

    void initApp();

    void exitApp();
}

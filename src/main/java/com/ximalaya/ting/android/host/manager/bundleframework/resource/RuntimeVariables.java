package com.ximalaya.ting.android.host.manager.bundleframework.resource;

import android.app.Application;

import com.ximalaya.ting.android.framework.BaseApplication;

/**
 * What the bundle framework's tools read of the running app.
 */
public class RuntimeVariables {
    /** The app's Application (set by BaseApplication when it is created). */
    public static Application androidApplication = BaseApplication.mAppInstance;
}

/*
 * Reports whether the running app's package name equals one fixed package name, computing the
 * answer once and caching it in a static Boolean.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;

public class MainAppChecker
{
    /**
     * Null means not yet computed; without synchronization, two concurrent first calls may both
     * compute the same value.
     */
    private static Boolean cachedMainApp = null;

    public static boolean isMainApp()
    {
        if (cachedMainApp != null)
        {
            return cachedMainApp;
        }

        String packageName = BaseApplication.getMyApplicationContext().getPackageName();

        // An empty package name counts as not the main app.
        if (!TextUtils.isEmpty(packageName) && packageName.equals("com.ximalaya.ting.android"))
        {
            cachedMainApp = true;
        }
        else
        {
            cachedMainApp = false;
        }

        return cachedMainApp;
    }
}

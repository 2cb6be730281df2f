/*
 * Returns the app's versionName from PackageManager, caching it in a static field after the first
 * successful lookup.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersionUtil {
    private static String cachedVersionName;

    public static String getVersionName(Context context) {
        // An empty cache counts as unset, so a failed lookup that stored "" is retried on the next
        // call.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        // A null context or manager returns the current cache, which is still null before any
        // successful lookup.
        if (context == null) {
            return cachedVersionName;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null)
                return cachedVersionName;

            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi == null)
                return cachedVersionName;

            cachedVersionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            cachedVersionName = "";
        }
        return cachedVersionName;
    }
}

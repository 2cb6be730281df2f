/*
 * Builds the user agent string once and keeps it in a static field for the rest of the process.
 */
package com.ximalaya.ting.android.opensdk.httputil.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The user agent the app's requests carry: the app's version and the device.
 */
public class Util {

    private static String sUserAgent;

    public static String getUserAgent(Context context) {
        // A null context returns the cache, which is null before the first build.
        if (sUserAgent != null || context == null) {
            return sUserAgent;
        }
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // unknown version
        }
        // Example: versionName "1.2", model "X" and SDK 30 give "ting_1.2(X,Android30)"; a failed
        // package lookup gives "ting_(X,Android30)".
        sUserAgent = "ting_" + version + "(" + Build.MODEL + ",Android" + Build.VERSION.SDK_INT + ")";
        return sUserAgent;
    }
}

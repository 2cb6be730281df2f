/*
 * Both public checks go through getActiveNetworkInfo, which yields null for a null context or a
 * missing ConnectivityManager. Callers then see no network rather than an exception.
 */
package com.ximalaya.ting.android.im.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks of the IM connections.
 */
public class DrameRoNetUtils {
    public static boolean isNetworkAvaliable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Counts only a network that exists and reports connected, so one that is still connecting
        // is treated as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The active network's type and state, for logs; "NoNetwork" when there is none.
     */
    public static String getNetWorkDetailStr(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return "NoNetwork";
        }
        return info.getTypeName() + "(" + info.getSubtypeName() + "), " + info.getState();
    }

    static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}

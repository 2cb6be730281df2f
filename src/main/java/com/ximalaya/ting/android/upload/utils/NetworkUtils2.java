/*
 * Reads the active network from the system ConnectivityManager and reports whether it is connected
 * or what kind it is. isNetworkConnected uses the context that ObjectUploadManager keeps, and
 * getNetworkType3 uses the context it is given. Both treat a missing context, a missing service or
 * no active network as not connected.
 */
package com.ximalaya.ting.android.upload.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.upload.ObjectUploadManager;

/**
 * The network state, as the uploader sees it.
 */
public final class NetworkUtils2 {

    public static boolean isNetworkConnected() {
        // When ObjectUploadManager.appContext is null this answers false instead of throwing.
        NetworkInfo info = activeNetwork(ObjectUploadManager.appContext);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", "other", or "none" when not connected.
     */
    public static String getNetworkType3(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

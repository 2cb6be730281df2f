/*
 * Classes the device by total RAM and reports the active network. Both read system services
 * through the context stored by VideoSdkInitializer.init. Before init, or when a service is
 * missing, the device counts as neither low-end nor min-level and as having no network.
 */
package com.ximalaya.ting.android.xmplaysdk.video.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.xmplaysdk.video.VideoSdkInitializer;

/**
 * The device's class and network state, read through the context given to VideoSdkInitializer.
 */
public class DeviceLevelUtil {
    /**
     * The limits are inclusive, in bytes: 2 GiB and 1 GiB. A 1.5 GiB device is low-end but not
     * min-level, and a 3 GiB device is neither.
     */
    private static final long LOW_END_MEMORY = 2L * 1024 * 1024 * 1024;
    private static final long MIN_LEVEL_MEMORY = 1L * 1024 * 1024 * 1024;

    private static long totalMemory() {
        Context context = VideoSdkInitializer.getContext();
        if (context == null) {
            // Long.MAX_VALUE makes both of the <= checks false.
            return Long.MAX_VALUE;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return Long.MAX_VALUE;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean isLowEndDevice() {
        return totalMemory() <= LOW_END_MEMORY;
    }

    public static boolean isMinLevelDevice() {
        return totalMemory() <= MIN_LEVEL_MEMORY;
    }

    private static NetworkInfo activeNetwork() {
        Context context = VideoSdkInitializer.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network, and both checks below then return false.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        // Connected means a link is established, while available only says one could be made.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }
}

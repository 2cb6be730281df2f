package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/** Storage and memory sizes (bytes, as text) and the app's files path. */
public class RiskFileUtils {

    private RiskFileUtils() {
    }

    /** Free bytes of the internal data partition. */
    public static String getFreeSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getAvailableBytes());
        } catch (Throwable t) {
            return "unkown";
        }
    }

    /** Total bytes of the internal data partition. */
    public static String getTotalInternalMemoryInfo() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getTotalBytes());
        } catch (Throwable t) {
            return "unkown";
        }
    }

    /** Total RAM in bytes. */
    public static String getTotalMemoryInfo() {
        Context context = SystemUtils.getApplication();
        if (context == null) {
            return "unkown";
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return String.valueOf(info.totalMem);
        } catch (Throwable t) {
            return "unkown";
        }
    }

    /** The app's files directory (differs from the usual one inside virtual-app containers). */
    public static String getAppFilePath() {
        Context context = SystemUtils.getApplication();
        if (context == null) {
            return "unkown";
        }
        try {
            return context.getFilesDir().getAbsolutePath();
        } catch (Throwable t) {
            return "unkown";
        }
    }
}

package com.ximalaya.ting.android.host.manager.xmlog;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory and processors, as the log uploads report them.
 */
class DeviceHardwareUtil {

    /**
     * The device's total memory in bytes; 0 when it can't be read.
     */
    static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}

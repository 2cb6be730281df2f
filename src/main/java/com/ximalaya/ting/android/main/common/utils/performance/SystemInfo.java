package com.ximalaya.ting.android.main.common.utils.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.ximalaya.ting.android.xmriskdatacollector.util.CpuUtils;

/**
 * The device figures DeviceLevel grades: total memory in bytes, core count, and the highest core
 * frequency in kHz; -1 where a figure can't be read.
 */
public class SystemInfo {

    public static long getTotalMemory(Context context) {
        ActivityManager activityManager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem > 0 ? memoryInfo.totalMem : -1;
    }

    public static int getCpuCoreCount() {
        return CpuUtils.getNumberOfCpuCores();
    }

    public static long getMaxCpuFrequency() {
        return CpuUtils.getCpuMaxFreqKhz();
    }
}

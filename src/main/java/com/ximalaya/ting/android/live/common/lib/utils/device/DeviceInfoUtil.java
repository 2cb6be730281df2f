package com.ximalaya.ting.android.live.common.lib.utils.device;

import android.app.ActivityManager;
import android.content.Context;

import com.ximalaya.ting.android.xmriskdatacollector.util.CpuUtils;

/**
 * The device figures DeviceLevelUtil grades: total memory in bytes, core count, and the highest
 * core frequency in kHz; -1 where a figure can't be read.
 */
public class DeviceInfoUtil {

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

    public static long getCpuMaxFreqKHz() {
        return CpuUtils.getCpuMaxFreqKhz();
    }
}

/*
 * Stores four independent on/off switches, for CPU, FPS, memory and traffic frame info, as
 * booleans in SharedPrefsUtil under keys starting with "frame_info_"; each getter reads the key
 * its matching setter writes.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * FrameInfo 设置相关, 是否打开相关信息.
 */
public class FrameInfoSettings {

    /**
     * CPU信息是否打开
     */
    public static boolean isFrameCpuOpen(Context context) {
        // Each getter defaults to false, so all four items start off until a setter stores true.
        return SharedPrefsUtil.getBoolean(context, "frame_info_cpu_open", false);
    }

    /**
     * FPS信息是否打开
     */
    public static boolean isFrameFpsOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "frame_info_fps_open", false);
    }

    /**
     * 内存信息是否打开
     */
    public static boolean isFrameMemoryOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "frame_info_memory_open", false);
    }

    /**
     * 流量信息是否打开
     */
    public static boolean isFrameTrafficOpen(Context context) {
        return SharedPrefsUtil.getBoolean(context, "frame_info_traffic_open", false);
    }

    /**
     * 设置CPU相关信息是否打开
     *
     * @param cpuOpen CPU信息是否打开
     */
    public static void setFrameCpuOpen(Context context, boolean cpuOpen) {
        // Each setter writes only its own key; switching one item leaves the other three as they
        // were.
        SharedPrefsUtil.putBoolean(context, "frame_info_cpu_open", cpuOpen);
    }

    /**
     * 设置FPS打开
     *
     * @param fpsOpen FPS信息是否打开
     */
    public static void setFrameFpsOpen(Context context, boolean fpsOpen) {
        SharedPrefsUtil.putBoolean(context, "frame_info_fps_open", fpsOpen);
    }

    /**
     * 设置内存信息打开
     *
     * @param memoryOpen 内存信息是否打开
     */
    public static void setFrameMemoryOpen(Context context, boolean memoryOpen) {
        SharedPrefsUtil.putBoolean(context, "frame_info_memory_open", memoryOpen);
    }

    /**
     * 设置流量信息打开
     *
     * @param trafficOpen 流量信息是否打开
     */
    public static void setFrameTrafficOpen(Context context, boolean trafficOpen) {
        SharedPrefsUtil.putBoolean(context, "frame_info_traffic_open", trafficOpen);
    }
}

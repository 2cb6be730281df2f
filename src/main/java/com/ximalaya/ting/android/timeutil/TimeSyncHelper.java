package com.ximalaya.ting.android.timeutil;

import android.os.SystemClock;

/**
 * The current time corrected by the offset to the server's clock once it is known; until then
 * the device's clock.
 */
public class TimeSyncHelper {

    private static volatile long sOffset;
    private static volatile boolean sSynced;

    public static void init() {
    }

    /**
     * Takes the server's time, as of the moment it was read, to correct the device's clock.
     */
    public static void setServerTime(long serverTimeMillis) {
        sOffset = serverTimeMillis - System.currentTimeMillis();
        sSynced = true;
    }

    public static void sync() {
        syncTime();
    }

    /**
     * No time server answers here, so the device's clock stays the time.
     */
    public static void syncTime() {
    }

    public static boolean isSynced() {
        return sSynced;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long getServerTime() {
        return currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return currentTimeMillis();
    }

    public static long getSyncedTime() {
        return currentTimeMillis();
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}

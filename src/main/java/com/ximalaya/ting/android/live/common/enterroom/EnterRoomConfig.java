/*
 * Holds process-wide static settings for room entry: an enabled flag, a duration and the last
 * entry time. The class only stores and returns them. The values are false and 0 until a setter
 * runs, and nothing here compares lastEnterTime with duration.
 */
package com.ximalaya.ting.android.live.common.enterroom;

public class EnterRoomConfig {

    private static boolean enabled;
    private static long lastEnterTime;
    private static long duration;

    public static void setEnabled(boolean enabled) {
        EnterRoomConfig.enabled = enabled;
    }

    public static void setDuration(long duration) {
        EnterRoomConfig.duration = duration;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLastEnterTime(long lastEnterTime) {
        EnterRoomConfig.lastEnterTime = lastEnterTime;
    }

    public static long getDuration() {
        return duration;
    }

    public static long getLastEnterTime() {
        return lastEnterTime;
    }
}

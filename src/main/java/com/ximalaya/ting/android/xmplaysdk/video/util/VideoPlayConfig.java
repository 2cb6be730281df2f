package com.ximalaya.ting.android.xmplaysdk.video.util;

/**
 * Playback settings the app may change: whether the high resolution is the default choice.
 */
public class VideoPlayConfig {
    private static volatile boolean sHighQualityDefault;

    public static boolean isHighQualityDefault() {
        return sHighQualityDefault;
    }

    public static void setHighQualityDefault(boolean highQualityDefault) {
        sHighQualityDefault = highQualityDefault;
    }
}

/*
 * Static helpers for the recorder's metering and UI: converting dp to pixels, mapping a sample
 * buffer's peak to a bounded level on a decibel scale, and reading the music-stream volume as a
 * fraction. updateVolume keeps the last fraction in lastVolume and reports whether it moved by at
 * least 0.01.
 */
package com.ximalaya.ting.android.xmrecorder.util;

import android.content.Context;
import android.media.AudioManager;

public class RecordTool {

    private static final boolean bigEndian;

    static {
        //本地CPU的字节序列判断
        bigEndian = java.nio.ByteOrder.BIG_ENDIAN == java.nio.ByteOrder.nativeOrder();

    }

    public static float lastVolume;

    public static boolean updateVolume(Context context) {
        if (context == null) {
            // With no context it reports a change without touching lastVolume.
            return true;
        }
        float newvolume = getVolumeRatio(context);
        // With lastVolume 0.5 and a new 0.505 the gap is under 0.01, so this returns false and
        // lastVolume stays 0.5.
        boolean updated =
                Math.abs(newvolume - lastVolume) < 0.01 ? false : true;
        if (updated) {
            lastVolume = newvolume;
        }
        return updated;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            // Without a context, density 1.5 is used and the result is truncated without rounding;
            // with one, 10 dp at density 3 gives 30.5, cast to 30.
            return (int) (1.5 * dp);
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static float mapRange(float value, float source_min,
                                  float source_max, float dest_min, float dest_max) {
        // Linearly maps the source range onto the destination range, then clamps, so inputs
        // outside the source range pin to the ends.
        return clamp((dest_max - dest_min) * (value - source_min)
                        / (source_max - source_min) + dest_min, dest_min,
                dest_max);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private static float toDecibel(float amplitude) {
        // 20log10(|amplitude|)
        float p = Math.abs(amplitude);
        if (p > 0) {
            return (float) (20.0 * Math.log10(p));
        } else {
            // Zero maps to a large negative value so silence clamps to the lowest level.
            return -9999.9f;
        }
    }

    public static int getDecibelLevel(short[] buffer, int readSize, int maxLevel) {
        int sample;

        int max = 0;
        for (int i = 0; i < readSize; i++) {

            sample = buffer[i];
            // max starts at 0, so only positive samples can raise it and negative peaks are not
            // counted.
            max = Math.max(max, sample);
        }
        float db = toDecibel(max / 32767.f);
        // Example: peak 8192 is about -12.04 dB; with maxLevel 9, 8 * 35.96 / 48 + 1 is about
        // 6.99, cast to 6, while silence gives 1.
        int level = (int) mapRange(db, -48.f, 0.f, 1.f, (float) (maxLevel));
        return level;
    }

    /**
     * @param context - The application context
     * @return The volume as a ratio of the current volume to the max volume
     */
    public static float getVolumeRatio(Context context) {
        if (context == null) {
            // Without a context 0.6 is returned; a null service gives 0, and a zero max volume or
            // an exception leaves the result at 0.
            return 0.6f;
        }

        float result = 0;
        try {
            AudioManager audioManager = (AudioManager) context.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (null == audioManager) {
                return 0;
            }
            int actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume > 0) {
                result = (float) actualVolume / maxVolume;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

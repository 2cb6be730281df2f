/*
 * Reads and writes four player settings in the shared preferences through SharedPreferencesUtil.
 * Nothing is cached here, so each getter reads the stored value on every call and a setter's
 * change shows on the next read. One instance is built, from the application context when there is
 * one.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * The player's settings, kept in the preferences.
 */
public class XmPlayerConfig {

    /**
     * These strings name the stored values; renaming one makes its setting read as the default
     * again.
     */
    private static final String KEY_BREAKPOINT_RESUME = "key_breakpoint_resume";
    private static final String KEY_USE_TRACK_HIGH_BITRATE = "key_use_track_high_bitrate";
    private static final String KEY_USE_RADIO_HIGH_BITRATE = "key_use_radio_high_bitrate";
    private static final String KEY_SOUND_PATCH_TIMEOUT_MS = "key_sound_patch_timeout_ms";

    private static volatile XmPlayerConfig sInstance;

    private final Context mContext;

    private XmPlayerConfig(Context context) {
        // The application context is kept in place of the given one, so the singleton does not
        // hold on to an activity or other short-lived context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Double-checked locking on the volatile field builds one instance; the context of the first
     * call is kept and later contexts are ignored.
     */
    public static XmPlayerConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XmPlayerConfig.class) {
                if (sInstance == null) {
                    sInstance = new XmPlayerConfig(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Whether a sound starts again where it was left; on unless turned off.
     */
    public boolean isBreakpointResume() {
        return SharedPreferencesUtil.getInstance(mContext).getBoolean(KEY_BREAKPOINT_RESUME, true);
    }

    public void setBreakpointResume(boolean resume) {
        SharedPreferencesUtil.getInstance(mContext).saveBoolean(KEY_BREAKPOINT_RESUME, resume);
    }

    /**
     * Whether sounds play from their high-bitrate urls; off unless turned on.
     */
    public boolean isUseTrackHighBitrate() {
        return SharedPreferencesUtil.getInstance(mContext).getBoolean(KEY_USE_TRACK_HIGH_BITRATE, false);
    }

    public void setUseTrackHighBitrate(boolean use) {
        SharedPreferencesUtil.getInstance(mContext).saveBoolean(KEY_USE_TRACK_HIGH_BITRATE, use);
    }

    /**
     * The same switch for radio; off unless turned on.
     */
    public boolean isUseRadioHighBitrate() {
        return SharedPreferencesUtil.getInstance(mContext).getBoolean(KEY_USE_RADIO_HIGH_BITRATE, false);
    }

    public void setUseRadioHighBitrate(boolean use) {
        SharedPreferencesUtil.getInstance(mContext).saveBoolean(KEY_USE_RADIO_HIGH_BITRATE, use);
    }

    /**
     * How long a sound patch may take to start before the sound plays without it.
     */
    public int getSoundPatchTimeoutMs() {
        // 0 when never set.
        return SharedPreferencesUtil.getInstance(mContext).getInt(KEY_SOUND_PATCH_TIMEOUT_MS, 0);
    }

    public void setSoundPatchTimeoutMs(int timeoutMs) {
        SharedPreferencesUtil.getInstance(mContext).saveInt(KEY_SOUND_PATCH_TIMEOUT_MS, timeoutMs);
    }
}

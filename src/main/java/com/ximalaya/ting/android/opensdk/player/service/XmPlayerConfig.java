package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * The player's settings, kept in the preferences.
 */
public class XmPlayerConfig {

    private static final String KEY_BREAKPOINT_RESUME = "key_breakpoint_resume";

    private static volatile XmPlayerConfig sInstance;

    private final Context mContext;

    private XmPlayerConfig(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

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
}

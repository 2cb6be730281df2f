/*
 * Reads the system screen brightness setting through a shared singleton, giving -1 when it cannot.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.content.Context;
import android.provider.Settings;

/** The system screen brightness (0..255; -1 when unknown). */
public class BrightnessUtils {

    private static final BrightnessUtils INSTANCE = new BrightnessUtils();

    private BrightnessUtils() {
    }

    public static BrightnessUtils getInstance() {
        return INSTANCE;
    }

    public int getBrightness() {
        Context context = SystemUtils.getApplication();
        if (context == null) {
            return -1;
        }
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // the catch turns that into -1.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Throwable t) {
            return -1;
        }
    }
}

/*
 * Reports the battery charge in percent from the sticky ACTION_BATTERY_CHANGED intent, through a
 * shared singleton.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** The battery level in percent (-1 when unknown), read from the sticky battery broadcast. */
public class BatteryUtils {

    private static final BatteryUtils INSTANCE = new BatteryUtils();

    private BatteryUtils() {
    }

    public static BatteryUtils getInstance() {
        return INSTANCE;
    }

    public int getBatteryLevel() {
        Context context = SystemUtils.getApplication();
        if (context == null) {
            return -1;
        }
        try {
            // Registering a null receiver only returns the last sticky broadcast, so nothing stays
            // registered and nothing needs unregistering.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return -1;
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level < 0 || scale <= 0) {
                return -1;
            }
            // Integer division after scaling to percent: level 45 of scale 50 gives 90; a scale of
            // 0 was rejected above, so this never divides by zero.
            return level * 100 / scale;
        } catch (Throwable t) {
            return -1;
        }
    }
}

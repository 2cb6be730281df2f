/*
 * Updates two static volatile fields from battery-changed broadcasts, so any thread can read the
 * latest values. The level is -1 until the first valid report arrives.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery's level (percent) and whether it charges, as the system reports them.
 */
public class BatteryBroadcast extends BroadcastReceiver {
    public static volatile int batteryLevel = -1;
    public static volatile boolean isCharging;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A negative level or a non-positive scale keeps the last stored level. For example, level
        // 37 with scale 50 stores 74.
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}

/*
 * Records when a payment last succeeded and when a check was last saved, both in
 * SharedPreferences, so callers can ask whether a payment happened after their last check. The
 * singleton captures the application context when the class loads; onPayEvent writes the pay time,
 * saveCheckTime writes the check time, and hasPaidSinceLastCheck compares them.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class PayTimeTracker {
    private static final String LAST_PAY_SUCCESS_KEY = "lastPaySuccessTime";
    private static final String CHECK_TIME_KEY = "checkTimePay";

    private static final PayTimeTracker INSTANCE = new PayTimeTracker();
    private Context context;

    private PayTimeTracker() {
        context = BaseApplication.getMyApplicationContext();
    }

    public static PayTimeTracker getInstance() {
        return INSTANCE;
    }

    private void saveLastPaySuccessTime(long time) {
        SharedPreferencesUtil
                .getInstance(context)
                .saveLong(LAST_PAY_SUCCESS_KEY, time);
    }

    /**
     * Event type 5 carries a Boolean success flag at args[1], so it needs at least two arguments;
     * every other type counts as success and stamps the current time.
     */
    public void onPayEvent(int eventType, Object... args) {
        boolean paySuccess = true;

        if (eventType == 5) {
            paySuccess = (boolean) args[1];
        }

        if (paySuccess) {
            saveLastPaySuccessTime(System.currentTimeMillis());
        }
    }

    public boolean hasPaidSinceLastCheck() {
        long lastPaySuccessTime = SharedPreferencesUtil
                .getInstance(context)
                .getLong(LAST_PAY_SUCCESS_KEY);
        long lastCheckTime = SharedPreferencesUtil
                .getInstance(context)
                .getLong(CHECK_TIME_KEY);
        // Example: a payment at 5000 ms and a check at 4000 ms give true; saving a check at 6000
        // ms makes it false until the next successful payment.
        return lastPaySuccessTime > lastCheckTime;
    }

    public void saveCheckTime(long time) {
        SharedPreferencesUtil
                .getInstance(context)
                .saveLong(CHECK_TIME_KEY, time);
    }
}

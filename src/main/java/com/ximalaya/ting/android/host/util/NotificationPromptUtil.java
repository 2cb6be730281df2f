/*
 * Decides whether to prompt the user to turn notifications on, using the system notification
 * state, a version check, remote config and two stored values. shouldShowNotificationDialog acts
 * only while notifications are off: a new app version shows at once; otherwise the days since the
 * last show and a call counter must both reach thresholds read from ConfigureCenter group toc.
 * Showing saves the current time and resets the counter, and not showing increments it.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class NotificationPromptUtil {

    /**
     * Fallbacks used when remote config lacks pushpop-nums and pushpop-days: 11 counted calls and
     * 7 days.
     */
    private static final int DEFAULT_PUSH_NUMS = 11;
    private static final int DEFAULT_PUSH_DAYS = 7;
    private static final String LAST_SHOW_KEY = "KEY_notification_dialog_last_show";
    private static final String START_COUNT_KEY = "key_app_start_count";

    /**
     * KITKAT 以下的版本直接视为已开启消息通知，其余版本通过 NotificationManagerCompat 判断
     * @param context 上下文对象
     * @return 是否开启消息通知
     */
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    private static boolean isPromptDisabled() {
        return false;
    }

    private static int getPushDays() {
        return ConfigureCenter.getInstance().getInt("toc", "pushpop-days", DEFAULT_PUSH_DAYS);
    }

    private static int getPushCount() {
        return ConfigureCenter.getInstance().getInt("toc", "pushpop-nums", DEFAULT_PUSH_NUMS);
    }

    /**
     * Whole days, truncated by integer division: 6 days 23 hours gives 6, and a future timestamp
     * gives a negative value.
     */
    private static int daysSince(long t) {
        return (int)((System.currentTimeMillis() - t)/1000/60/60/24);
    }

    public static boolean shouldShowNotificationDialog(Activity activity) {
        boolean shouldShow = false;
        if (activity == null) return false;
        Context context = activity.getApplicationContext();
        BaseSharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        if (!isPromptDisabled()) {
            if (!areNotificationsEnabled2(context)) {//确认是否开启了消息的通知
                boolean shouldSave = false;//应该保存值
                int count = 0;
                long lastShowTime;
                if (VersionUtil.isNewVersion()) {//是新版本
                    shouldShow = true;
                    shouldSave = true;
                } else {
                    SharedPreferences sharedPreferences = sharedPreferencesUtil.getSettings();
                    // With no stored time the default is now, giving 0 days, so the day check
                    // fails until a show has saved a time.
                    lastShowTime = sharedPreferences != null
                            ? sharedPreferences.getLong(LAST_SHOW_KEY, System.currentTimeMillis())
                            : System.currentTimeMillis();
                    int daysSinceLastShow = daysSince(lastShowTime);
                    count = sharedPreferencesUtil.getInt(START_COUNT_KEY, 0);
                    // Example with the defaults: a last show 8 days ago with count 11 passes;
                    // count 10 fails and is saved as 11 for the next call.
                    if (daysSinceLastShow >= getPushDays() && count >= getPushCount()) {
                        shouldShow = true;
                        shouldSave = true;
                    }
                }

                if (shouldSave) {
                    lastShowTime = System.currentTimeMillis();
                    sharedPreferencesUtil.saveLong(LAST_SHOW_KEY, lastShowTime);
                    sharedPreferencesUtil.saveInt(START_COUNT_KEY, 0);
                } else {
                    sharedPreferencesUtil.saveInt(START_COUNT_KEY, count + 1);
                }
            }
        }

        return shouldShow;
    }
}

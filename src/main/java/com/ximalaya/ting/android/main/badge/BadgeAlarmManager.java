/*
 * Schedules exact wake-up alarms that broadcast a launcher-badge action, and sets or clears the
 * launcher badge. Each alarm is keyed by its trigger time in epoch seconds. That value is both the
 * PendingIntent request code and the id saved in the JSON integer list under the alarm-ids
 * preference key, so the list alone is enough to cancel or re-create every alarm.
 * BadgeDailyThread, started by startBadgeDaily, picks the times and calls scheduleAlarm,
 * cancelAlarms and rescheduleAlarms, while setAlarm does the AlarmManager work.
 */
package com.ximalaya.ting.android.main.badge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.launcherbadge.LauncherBadgeManager;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.List;

public class BadgeAlarmManager {

    private static final String threadName = "BadgeDaily_Thread";
    /**
     * Alarm intents carry only this action, so cancelAlarms can match earlier alarms by rebuilding
     * intents with the same action and request code.
     */
    private static final String launcherBadgeAction = "com.ximalaya.ting.android.ACTION_LAUNCHER_BADGE_ALARM";
    private static final String configIdKey = "dailyBadgeConfigId";
    /**
     * Preference key for the JSON list of alarm times in seconds; BadgeDailyThread reads and
     * writes the same key by its literal value.
     */
    private static final String alarmIdsKey = "dailyBadgeAlarmIds";

    /**
     * One configured window, in seconds, inside which BadgeDailyThread picks a random alarm time,
     * start inclusive and end exclusive; Gson fills the fields from the JSON names given below.
     */
    class AlarmTimeRange {
        @SerializedName("radomStartTime")
        int startTime;
        @SerializedName("radomEndTime")
        int endTime;

        private AlarmTimeRange() {}

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }
    }

    public static void showBadge (Context context) {
        if(context == null) return;
        // Sets the launcher badge count to 1.
        LauncherBadgeManager.updateBadge(context, 1);
    }

    static void cancelAlarms(Context context) {

        if(context == null) return;

        BaseSharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        String spCancelValue = sp.getString(alarmIdsKey);

        // A missing or empty stored value means no alarms were recorded, so there is nothing to
        // cancel.
        if(TextUtils.isEmpty(spCancelValue))
            return;

        Type mCancelIdsTypeToken = new CancelIdsTypeToken().getType();
        List<Integer> mCancelIds = new Gson().fromJson(spCancelValue, mCancelIdsTypeToken);
        if(!ToolUtil.isEmptyCollects(mCancelIds)) {
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent mIntent = null;
            PendingIntent mPendingIntent = null;
            for (Integer cancelId : mCancelIds) {
                mIntent = new Intent(launcherBadgeAction);
                // A PendingIntent built with the same action and request code matches the one made
                // in setAlarm, so cancelling it removes the alarm scheduled for that second.
                mPendingIntent = PendingIntent.getBroadcast(context, cancelId, mIntent, 0);
                if (mAlarmManager != null) {
                    mAlarmManager.cancel(mPendingIntent);
                }
            }
        }
    }

    static void rescheduleAlarms(Context context) {

        if(context == null) return;

        BaseSharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        String spValue = sp.getString(alarmIdsKey);

        if(TextUtils.isEmpty(spValue))
            return;

        Type mScheduledId = new ScheduledIdsTypeToken().getType();
        List<Integer> mScheduledIds = new Gson().fromJson(spValue, mScheduledId);
        if(!ToolUtil.isEmptyCollects(mScheduledIds)) {
            for (Integer scheduleId : mScheduledIds) {
                // Each stored id is also its trigger time, so re-setting it restores the same
                // alarm; setAlarm drops any time already past.
                setAlarm(scheduleId);
            }
        }
    }

    static void scheduleAlarm(int time) {
        setAlarm(time);
    }

    public static void startBadgeDaily() {
        Context mContext = BaseApplication.getMyApplicationContext();
        if (mContext == null) return;

        // Launchers without badge support get neither alarms nor config work; the config read and
        // preference I/O run on a separately named thread, not the caller's.
        if (!LauncherBadgeManager.isBadgeSupported(mContext)) {
            return;
        }

        Thread mThread_badgeDaily = new BadgeDailyThread();
        mThread_badgeDaily.setName(threadName);
        mThread_badgeDaily.start();
    }

    public static void cancelBadge() {
        LauncherBadgeManager.clearBadge(BaseApplication.getMyApplicationContext());
    }

    private static void setAlarm(int timestamp) {

        long mTime = System.currentTimeMillis();
        // The cast to long comes before the multiply because large second values overflow int:
        // 2,000,000,000 × 1000 fits only in a long. A past time is skipped, e.g. 90 seconds gives
        // 90,000 ms, long gone.
        long mNewTime = ((long) timestamp) * 1000L;
        if(mNewTime < mTime) return;

        Context context = BaseApplication.getMyApplicationContext();
        if(context == null) return;

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent mIntent = new Intent(launcherBadgeAction);
        // The timestamp doubles as request code, so two alarms for the same second share one
        // PendingIntent and the later call replaces the earlier alarm.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, timestamp, mIntent, 0);

        if (mAlarmManager != null) {
            // From API 19 the system may delay and batch set(), so setExact is used there to fire
            // at the chosen second.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, mNewTime, mPendingIntent);
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, mNewTime, mPendingIntent);
            }
        }
    }
}

/*
 * Schedules alarms with AlarmManager and keeps one repeating weekly alarm in the "sleep_alarm"
 * preferences. The days are stored as a bit mask with bit i set for day i, where 0 is Monday and 6
 * is Sunday. saveRepeatAlarm writes the fields and the enable flag, and restoreRepeatAlarm reads
 * them back and reschedules through scheduleAlarm. cancelAlarm clears the flag for the repeat
 * action. loadRepeatAlarm decodes the stored time and days.
 */
package com.ximalaya.ting.android.reactnative.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.receiver.AlarmReceiverNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepAlarm {
    public static final String PREFS_NAME = "sleep_alarm";
    public static final String KEY_MINUTE = "minute";
    public static final String KEY_HOUR = "hour";
    public static final String KEY_DAY = "day";

    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_URL = "url";
    public static final String KEY_SOUND_PATH = "soundPath";

    public static final String KEY_REPEAT_ENABLE = "repeat_enable";

    public static void scheduleAlarm(Context context, String title,
                                     String desc, String url, String action, int type, int hour, int minute,
                                     ArrayList<Integer> days) {
        scheduleAlarm(context, title, desc, url, action, type, hour, minute, null, days);
    }

    public static void restoreRepeatAlarm(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Nothing is rescheduled unless saveRepeatAlarm has enabled the alarm and cancelAlarm has
        // not cleared it since.
        if (!settings.getBoolean(KEY_REPEAT_ENABLE, false)) return;
        String title = settings.getString(KEY_TITLE, null);
        String desc = settings.getString(KEY_DESC, null);
        String url = settings.getString(KEY_URL, null);
        String soundPath = settings.getString(KEY_SOUND_PATH, null);
        int hour = settings.getInt(KEY_HOUR, -1);
        int minute = settings.getInt(KEY_MINUTE, -1);
        int day = settings.getInt(KEY_DAY, -1);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) ||
                TextUtils.isEmpty(url) || hour < 0 || minute < 0 || day < 0)
            return;
        int pos = 0;
        ArrayList<Integer> days = new ArrayList<>();
        // Decodes the bit mask into ascending day indexes, e.g. 21 (binary 10101) gives [0, 2, 4].
        while (day > 0) {
            if ((day & 0x1) > 0) days.add(pos);
            pos++;
            day >>= 1;
        }
        scheduleAlarm(context, title, desc, url, "com.ximalaya.ting.android.action.RN_REPEAT_ALARM", 2, hour, minute, soundPath, days);
    }

    public static void scheduleAlarm(Context context, String title,
                                     String desc, String url, String action, int type, int hour, int minute,
                                     String soundPath, ArrayList<Integer> days) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);

        // If the time has already passed today, or is this very minute, the alarm moves to
        // tomorrow. At 08:00, an alarm for 07:00 lands on the next day.
        if (hour < h || (hour == h && minute <= m)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        Intent receiver = new Intent(context, AlarmReceiverNew.class);
        receiver.setAction(action);
        Bundle b = new Bundle();
        b.putString("alertTitle", title);
        b.putString("alertBody", desc);
        b.putString("iting_url", url);
        b.putString("soundPath", soundPath);
        receiver.putExtras(b);
        // Request code 0 is fixed, so the alarm is identified by the receiver class and the
        // action; extras do not affect matching.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        //Always cancel last alarm.
        alarms.cancel(pendingIntent);

        // 2 is the repeating alarm type
        if (type == 2)
            advanceToNextDay(calendar, days);

        // From KitKat on, plain set() may be delivered late, so setExact is used to fire at the
        // chosen minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarms.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, String action) {

        Intent receiver = new Intent(context, AlarmReceiverNew.class);
        receiver.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent);

        // Only the repeat action clears the enable flag. The stored time and days remain, so
        // loadRepeatAlarm still returns them, but restoreRepeatAlarm stops rescheduling.
        if ("com.ximalaya.ting.android.action.RN_REPEAT_ALARM".equals(action)) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_REPEAT_ENABLE, false);
            editor.apply();
        }
    }

    public static void saveRepeatAlarm(Context context, String title, String desc, String url,
                                       List<Integer> days, int hour, int minute) {
        saveRepeatAlarm(context, title, desc, url, days, hour, minute, null);
    }

    public static void saveRepeatAlarm(Context context, String title, String desc, String url,
                                       List<Integer> days, int hour, int minute, String soundPath) {
        // A null list means every day of the week, mask 127. Any index outside 0 to 6 aborts the
        // save with nothing written.
        List<Integer> list = days == null ? new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6)) : days;
        int day = 0;

        for (int i : list) {
            if (i < 0 || i > 6) return;
            day = day | (1 << i);
        }

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_MINUTE, minute);
        editor.putInt(KEY_HOUR, hour);
        editor.putInt(KEY_DAY, day);

        editor.putString(KEY_TITLE, title);
        editor.putString(KEY_DESC, desc);
        editor.putString(KEY_URL, url);

        // An empty sound path leaves any previously stored path in place.
        if (!TextUtils.isEmpty(soundPath)) editor.putString(KEY_SOUND_PATH, soundPath);

        editor.putBoolean(KEY_REPEAT_ENABLE, true);
        editor.apply();
    }

    public static Map<String, Object> loadRepeatAlarm(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        int minute = settings.getInt(KEY_MINUTE, -1);
        int hour = settings.getInt(KEY_HOUR, -1);
        int day = settings.getInt(KEY_DAY, -1);

        // Returns null until a full alarm has been saved. The enable flag is not checked, so a
        // cancelled alarm still loads.
        if (minute == -1 || hour == -1 || day == -1) return null;
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_MINUTE, minute);
        map.put(KEY_HOUR, hour);
        int pos = 0;
        ArrayList<Integer> days = new ArrayList<>();
        while (day > 0) {
            if ((day & 0x1) > 0) days.add(pos);
            pos++;
            day >>= 1;
        }
        map.put(KEY_DAY, days);
        return map;
    }

    /**
     * Picks the first day in list order that is not earlier than the calendar's day, so the list
     * is expected in ascending order, as restoreRepeatAlarm builds it. Example: calendar on Friday
     * (4) with days [0, 2] finds none, so nextDay is 0 + 7 = 7 and the calendar moves 3 days to
     * Monday.
     */
    private static void advanceToNextDay(Calendar calendar, ArrayList<Integer> days) {
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7; adding 5 mod 7 maps Monday to 0 and
        // Sunday to 6.
        currentDay = (currentDay + 5) % 7; //Convert to 0-6.
        int nextDay = -1;

        for (int i : days) {
            if (currentDay <= i) {
                nextDay = i;
                break;
            }
        }

        if (nextDay == -1) nextDay = days.get(0) + 7;
        // When the match is the calendar's own day, nothing is added and the time already set
        // stands.
        if (nextDay > currentDay) {
            calendar.add(Calendar.DAY_OF_MONTH, nextDay - currentDay);
        }
    }
}

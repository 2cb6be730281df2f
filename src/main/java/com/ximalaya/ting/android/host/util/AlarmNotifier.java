/*
 * Schedules a weekly repeating alarm through AlarmManager, posts the two alarm notifications, and
 * offers helpers that compute alarm times and test whether an AlarmRecord is due.
 * scheduleNextAlarm reads the days, hour and minute from SharedPreferencesUtil, turns the stored
 * day indices into Calendar day-of-week values through loadRepeatDays, and picks the target day
 * with getNextDayOfWeek. isAlarmDue and matchesRepeatDay work instead on a bit mask of days, where
 * bit 0 is Monday. The notifications use fixed ids 6 and 7, so each call replaces the earlier
 * notification of the same kind.
 */
package com.ximalaya.ting.android.host.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.alarm.AlarmRecord;
import com.ximalaya.ting.android.host.model.setting.DaysOfWeek;
import com.ximalaya.ting.android.host.receiver.AlarmReceiverNew;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationChannelUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public class AlarmNotifier {
    /**
     * Posts a custom-layout notification with id 6. Its cancel button sends a broadcast with the
     * Cancel_Alarm action to AlarmReceiverNew, and tapping the body opens MainActivity with the
     * alarm_from_notification_later extra.
     */
    public static void showAlarmLaterNotification(Context context) {
        NotificationCompat.Builder builder;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService("notification");
        builder = NotificationChannelUtils.newNotificationBuilder(context);
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.host_layout_notify_alarm_later);
        // 需要根据底色是否为深色来适配颜色
        if (!NotificationColorUtils.isDarkNotificationBar(context)) {
            String packigeName = context.getPackageName();
            // The title view is looked up by resource name at run time, and its text color is set
            // only on a light notification bar; on a dark bar the layout's own color is kept.
            int titleId = context.getResources().getIdentifier("host_reflect_alarm_later_title", "id", packigeName);
            remoteViews.setTextColor(titleId, NotificationColorUtils.NOTIFICATION_TITLE_COLOR);
        }

        Intent cancelAlarmIntent = new Intent(context, AlarmReceiverNew.class);
        cancelAlarmIntent.setAction("com.ximalaya.ting.android.host.activity.alarm.Cancel_Alarm");
        PendingIntent cancelPendIntent = PendingIntent.getBroadcast(
                context, 11, cancelAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.host_cancel_alarm, cancelPendIntent);

        Intent laterIntent = new Intent(context, MainActivity.class);
        laterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        laterIntent.putExtra("alarm_from_notification_later", "");
        PendingIntent laterPendIntent = PendingIntent.getActivity(context, 11, laterIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = builder
                .setContent(remoteViews)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(context.getString(R.string.host_alarm_later_title))
                .setContentIntent(laterPendIntent)
                .build();
        // FLAG_NO_CLEAR stops a clear-all in the notification shade from removing it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(6, notification);
    }

    /**
     * Keeps today's calendar date and changes only the day of week inside the current Calendar
     * week, adding seven days when the target day has already passed. It returns before touching
     * any earlier alarm when no repeat day is stored, or when the hour or minute is still the -1
     * default.
     */
    public static void scheduleNextAlarm(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Calendar curDate = Calendar.getInstance();
        curDate.setTimeInMillis(System.currentTimeMillis());

        int currentWeek = curDate.get(Calendar.DAY_OF_WEEK);
        int currentHour = curDate.get(Calendar.HOUR_OF_DAY);
        int currentMinute = curDate.get(Calendar.MINUTE);

        ArrayList<Integer> repeatDays = loadRepeatDays(sp);
        if (repeatDays.size() == 0) return;

        int alarmHour = sp.getInt("alarm_hour", -1);
        int alarmMinute = sp.getInt("alarm_min", -1);

        if (alarmHour < 0 || alarmMinute < 0) return;

        curDate.set(Calendar.HOUR_OF_DAY, alarmHour);
        curDate.set(Calendar.MINUTE, alarmMinute);
        curDate.set(Calendar.SECOND, 0);
        curDate.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, AlarmReceiverNew.class);
        PendingIntent pendIntent = PendingIntent.getBroadcast(context,
                0,
                intent,
                0);
        // Cancelling with the same component intent and request code 0 removes an alarm set by an
        // earlier call, so a reschedule does not leave two pending wake-ups.
        alarmManager.cancel(pendIntent);

        if (getNextDayOfWeek(repeatDays, currentWeek) == -1) return;

        // With repeat days Monday and Friday (2 and 6): on Friday after the alarm time,
        // getNextDayOfWeek returns 2, which is not later than 6, so the date goes to this week's
        // Monday plus seven days. On Friday before the alarm time it stays today. On Wednesday (4)
        // it moves on to Friday.
        if (repeatDays.contains(Integer.parseInt(currentWeek + ""))) {
            if (alarmHour < currentHour ||
                    (alarmHour == currentHour && alarmMinute <= currentMinute)) {
                if (getNextDayOfWeek(repeatDays, currentWeek) > currentWeek) {
                    curDate.set(Calendar.DAY_OF_WEEK, getNextDayOfWeek(repeatDays, currentWeek));
                } else {
                    curDate.set(Calendar.DAY_OF_WEEK, getNextDayOfWeek(repeatDays, currentWeek));
                    // Also reached when today is the only repeat day, because getNextDayOfWeek
                    // then returns today itself, so the alarm goes one week on.
                    curDate.set(Calendar.DAY_OF_YEAR, curDate.get(Calendar.DAY_OF_YEAR) + 7);
                }
            } else {
                curDate.set(Calendar.DAY_OF_WEEK, currentWeek);
            }
        } else {
            // Today is not a repeat day, so today's date is never kept. A next day earlier in the
            // week wraps to next week, and a later one stays in this week.
            if (getNextDayOfWeek(repeatDays, currentWeek) < currentWeek) {
                curDate.set(Calendar.DAY_OF_WEEK, getNextDayOfWeek(repeatDays, currentWeek));
                curDate.set(Calendar.DAY_OF_YEAR, curDate.get(Calendar.DAY_OF_YEAR) + 7);
            }

            if (getNextDayOfWeek(repeatDays, currentWeek) > currentWeek) {
                curDate.set(Calendar.DAY_OF_WEEK, getNextDayOfWeek(repeatDays, currentWeek));
            }
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, curDate.getTimeInMillis(), pendIntent);
        CustomToast.showSuccessToast("下一次闹钟设置成功", 0L);
    }

    /**
     * Posts a tap-to-dismiss reminder with id 7, apart from the id 6 notification. Tapping it
     * opens MainActivity with the alarm_from_notification extra through request code 22.
     */
    public static void showAlarmNotification(Context context, String tickerKey, String contentTitle, String cententText) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        Intent remindAlarmIntent = new Intent(context, MainActivity.class);
        remindAlarmIntent.putExtra("alarm_from_notification", "");
        PendingIntent remindPendIntent = PendingIntent.getActivity(context, 22, remindAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = NotificationChannelUtils.newNotificationBuilder(context);

        builder.setTicker(tickerKey)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(contentTitle)
                .setContentText(cententText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(remindPendIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(7, notification);
    }

    // 获取提醒的频次
    private static ArrayList<Integer> loadRepeatDays(SharedPreferencesUtil sp) {
        String days = sp.getString("repeat_days");
        // The stored value holds day indices joined by '/', 0 for Monday through 6 for Sunday.
        // Each index maps to its Calendar constant (Monday 2 ... Sunday 1), and unknown tokens are
        // skipped, so an empty string yields an empty list.
        String[] repeatDays = days.split("/");
        ArrayList<Integer> daysList = new ArrayList<>();
        for (String day : repeatDays) {
            switch (day) {
                case "0":
                    daysList.add(Integer.parseInt("2"));
                    break;
                case "1":
                    daysList.add(Integer.parseInt("3"));
                    break;
                case "2":
                    daysList.add(Integer.parseInt("4"));
                    break;
                case "3":
                    daysList.add(Integer.parseInt("5"));
                    break;
                case "4":
                    daysList.add(Integer.parseInt("6"));
                    break;
                case "5":
                    daysList.add(Integer.parseInt("7"));
                    break;
                case "6":
                    daysList.add(Integer.parseInt("1"));
                    break;
                default:
                    break;
            }
        }

        // getNextDayOfWeek scans in order and needs this sorting; "0/4/6" gives [2, 6, 1] and then
        // [1, 2, 6].
        Collections.sort(daysList);

        return daysList;
    }

    /**
     * Returns the first entry after currentWeek, or, when currentWeek is listed, the entry right
     * after it; past the end it wraps to the first entry. For [2, 4, 6]: 3 gives 4, 4 gives 6, 6
     * gives 2. The list must be non-empty, since get(0) throws otherwise.
     */
    private static int getNextDayOfWeek(ArrayList<Integer> daysOfWeek, int currentWeek) {
        Iterator it = daysOfWeek.iterator();
        while (it.hasNext()) {
            Integer day = (Integer) it.next();
            if (currentWeek == day) {
                if (it.hasNext()) {
                    return ((Integer) it.next());
                }
            } else if (day > currentWeek) {
                return day;
            }
        }

        return daysOfWeek.get(0);
    }

    /**
     * An equal minute counts as passed, so 08:30 asked at 08:30:20 gives tomorrow 08:30. Seconds
     * and millis are zeroed, and a non-null DaysOfWeek pushes the date further only by a positive
     * count from getNextAlarm.
     */
    public static long calculateNextAlarmTime(int hour, int minute, DaysOfWeek daysOfWeek) {

        // calculate the day of the alarm occurrence:
        // if the alarm time of this same day comes before the
        // current time, set the alarm to the next day
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);

        if (hour < nowHour || hour == nowHour && minute <= nowMinute) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (daysOfWeek != null) {
            int addDays = daysOfWeek.getNextAlarm(c);
            if (addDays > 0) c.add(Calendar.DAY_OF_WEEK, addDays);
        }
        return c.getTimeInMillis();
    }

    // 构建天气预报的Key
    public static String buildWeatherKey(AlarmRecord alarmRecord) {
        if (alarmRecord == null) return null;
        // Days 31 at 7:05 give "weatherforcast_31_7_5", so records sharing days, hour and minute
        // share one key; a null record gives null.
        return "weatherforcast" + "_" + alarmRecord.reapeatDays + "_" +
                alarmRecord.clockHour + "_" + alarmRecord.clockMinute;
    }

    /**
     * With preThat, the minute one ahead is compared, so 06:59 matches a 7:00 alarm and 23:59
     * rolls over to 00:00. The day check uses the current day before that minute is added, and a
     * reapeatDays of 0 skips the day check.
     */
    public static boolean isAlarmDue(AlarmRecord record, boolean preThat) {
        if (record == null) return false;
        if (!record.isOn) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 如果有设置重复
        if (record.reapeatDays != 0 && matchesRepeatDay(record.reapeatDays, dayOfWeek) == false) {
            return false;
        }
        if (preThat) {
            calendar.add(Calendar.MINUTE, 1);
            if (calendar.get(Calendar.HOUR_OF_DAY) == record.clockHour
                    && calendar.get(Calendar.MINUTE) == record.clockMinute) {
                return true;
            }
        } else {
            if (calendar.get(Calendar.HOUR_OF_DAY) == record.clockHour
                    && calendar.get(Calendar.MINUTE) == record.clockMinute) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesRepeatDay(int repeat, int dow) {
        int day = (dow + 5) % 7; // 1=Sunday, convert to 0=Monday
        // dow runs 1 Sunday to 7 Saturday, and (dow + 5) % 7 makes Monday 0 and Sunday 6. Shift
        // binds tighter than &, so this tests one bit: Wednesday (4) gives day 2, and 4 & 31 is
        // nonzero, so mask 31 (Monday to Friday) matches.
        if ((1 << day & repeat) > 0) {
            return true;
        }
        if (repeat == 31 && day >= 0 && day <= 4) {
            return true;
        }
        if (repeat == 96 && (day >= 6 && day <= 7)) {
            return true;
        }
        if (repeat == 127) {
            return true;
        }
        if (repeat == 0) {
            return false;
        }
        return false;
    }
}

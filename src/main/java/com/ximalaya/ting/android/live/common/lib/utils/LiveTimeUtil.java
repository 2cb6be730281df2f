/*
 * Turns epoch-millisecond and second values into display strings and checks for live-room timing:
 * durations as HH:mm:ss, whether a stored time falls on an earlier calendar day, today/tomorrow
 * labels, and a clamped countdown. All calendar work uses Calendar.getInstance() and
 * SimpleDateFormat with the device's default time zone and locale, so the same input can give
 * different text on devices set to different zones. padTwoDigits and formatHourMinute are shared
 * by the public formatters. formatRelativeTime hands dates other than today and tomorrow to
 * StringUtil.getTimeWithFormatMMDD_HHMM.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 直播时间工具类
 */
public class LiveTimeUtil {

    /**
     * 把秒数转化成时分秒
     */
    public static String formatDuration(long time) {

        // The % 86400 drops whole days, so hours stay in 0..23: 90061 seconds (1 day, 1 h, 1 min,
        // 1 s) gives "01:01:01". time % 3600 % 60 is the same as time % 60.
        return padTwoDigits(time % 86400 / 3600) + ":" + padTwoDigits(time % 3600 / 60) + ":"
                + padTwoDigits(time % 3600 % 60);
    }

    /** 当前日期是否已晚于 lastTime 所在的日期 */
    public static boolean isPastDay( long lastTime) {

        Calendar c = Calendar.getInstance();
        c.setTime(new Date(lastTime));// 转换Date类型
        XmLogger2.log(TAG,  "last, year = " + c.get(Calendar.YEAR));
        XmLogger2.log(TAG,  "last, day of year = " + c.get(Calendar.DAY_OF_YEAR));

        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(System.currentTimeMillis()));// 转换Date类型
        XmLogger2.log(TAG,  "current, year = " + c2.get(Calendar.YEAR));
        XmLogger2.log(TAG,  "current, day of year = " + c2.get(Calendar.DAY_OF_YEAR));

        // Compares the year first and only then the day-of-year, because day-of-year restarts each
        // January: day 365 of one year against day 1 of the next is still past through the year
        // branch. A lastTime later today, or in a later year, returns false.
        if (c2.get(Calendar.YEAR) > c.get(Calendar.YEAR)) {
            return true;
        } else if (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            if (c2.get(Calendar.DAY_OF_YEAR) > c.get(Calendar.DAY_OF_YEAR)){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static String padTwoDigits(long number) {

        // Only single digits are padded; values of 100 or more keep all their digits.
        if (number < 10) {
            return "0" + number;
        }
        return number + "";
    }

    private static String formatHourMinute(long lastTime) {

        Date date = new Date(lastTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat;
        try {
            // If the formatter cannot be built, the method returns an empty string, so callers get
            // "" instead of an exception.
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        }
        return simpleDateFormat.format(date);
    }

    public static String formatRelativeTime(long lastTime) {

        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTime);
        int lastDate = lastCalendar.get(Calendar.DATE);
        int lastMonth = lastCalendar.get(Calendar.MONTH);
        int lastYear = lastCalendar.get(Calendar.YEAR);
        Calendar curCalendar = Calendar.getInstance();
        int curDate = curCalendar.get(Calendar.DATE);
        int curMonth = curCalendar.get(Calendar.MONTH);
        int curYear = curCalendar.get(Calendar.YEAR);
        // The today/tomorrow labels need the same year and month. Tomorrow is matched as the
        // day-of-month one greater than today's, and every other case falls through to the
        // month-day format.
        if (lastYear == curYear && lastMonth == curMonth) {
            if (lastDate == curDate) {
                return "今天" + " " + formatHourMinute(lastTime);
            } else if(lastDate == curDate + 1){
                return "明天" + " " + formatHourMinute(lastTime);
            }
        }
        return StringUtil.getTimeWithFormatMMDD_HHMM(lastTime, true);
    }

    public static long getCountDownSecond(long countDownMillis, long stopTime, long startTime) {
        // Integer division truncates to whole seconds: countDownMillis 60000, startTime 1000 and
        // stopTime 21000 give 60 - 20 = 40.
        long countDownSecond = (countDownMillis / 1000);
        long countDownNow = countDownSecond - (stopTime - startTime) / 1000;
        // The result is clamped to 0..countDownSecond. Elapsed time beyond the countdown gives 0
        // and is logged. A stopTime earlier than startTime would make the remainder exceed the
        // total, so it is capped at the total.
        if (countDownNow <= 0) {
            LiveHelper.Logger2.log("[error]  getCountDownTimeSecond: " + countDownNow);
            countDownNow = 0;
        } else {
            if (countDownNow > countDownSecond) {
                countDownNow = countDownSecond;
            }
        }
        return countDownNow;
    }

    /** 格式化时间；isRelative 为 true 时今年内省略年份，今天/明天显示为相对日期 */
    public static String formatDateTime(long time, boolean isRelative) {
        Date dateTime = new Date(time);
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime moves the calendar to the target time; swapping
        // these lines would compare the target year with itself.
        int instance = calendar.get(Calendar.YEAR);
        calendar.setTime(dateTime);

        SimpleDateFormat simpleDateFormat;
        try {
            // Non-relative output always uses the full yyyy-MM-dd HH:mm pattern, whatever the
            // year.
            if (!isRelative ) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String date = simpleDateFormat.format(dateTime);
                return date;
            }
            if (calendar.get(Calendar.YEAR) == instance) {

                // Within the current year, the same month and day gives "今天 HH:mm" and the next
                // day of the month gives "明天 HH:mm"; anything else uses MM-dd HH:mm. Other years
                // fall back to the full pattern.
                if (Calendar.getInstance().get(Calendar.MONTH)== calendar.get(Calendar.MONTH)) {
                    int curDate = Calendar.getInstance().get(Calendar.DATE);
                    int lastDate = calendar.get(Calendar.DATE);
                    if (lastDate == curDate) {
                        simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        return "今天" + " " + simpleDateFormat.format(dateTime);
                    } else if (lastDate == curDate + 1){ //明天
                        simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        return "明天" + " " + simpleDateFormat.format(dateTime);
                    } else {
                        simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                        return simpleDateFormat.format(dateTime);
                    }
                } else {
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    return simpleDateFormat.format(dateTime);
                }
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return simpleDateFormat.format(dateTime);
            }
        } catch (Exception e) {
            // Any formatting failure is logged, and the method then returns the empty string
            // below.
            XmLogger2.logError("qmc", "getTimeWithFormat " + e.getMessage());
        }
        return "";
    }

    /**
     * Log tag used by the isPastDay messages.
     */
    public static final String TAG = "LiveTimeUtil";
}

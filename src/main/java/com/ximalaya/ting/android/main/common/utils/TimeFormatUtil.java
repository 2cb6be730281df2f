/*
 * Formats millisecond timestamps for display, either as month-day or as a Chinese relative phrase
 * ("刚刚", minutes, hours or days ago) for recent times. Times 30 days or more in the past show a
 * date, with the year only when it differs from the current year. SimpleDateFormat and Calendar
 * use the default time zone.
 */
package com.ximalaya.ting.android.main.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {

    public static String formatMonthDay(long time) {
        // Zero or negative times give an empty string.
        if (time <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date(time));
    }

    public static String formatRelativeTime(long time) {
        if (time <= 0) {
            return formatMonthDay(time);
        }

        long currTime = System.currentTimeMillis();
        // The clock is read again here; this diff only separates future times from past ones. Up
        // to 2 seconds ahead counts as "刚刚", and anything further ahead shows month-day.
        long diff = System.currentTimeMillis() - time;

        if (diff <= 0) {
            if (diff > -2000) {
                return "刚刚";
            } else {
                return formatMonthDay(time);
            }
        }

        diff = (currTime - time) / 1000;

        // A month is fixed at 30 days. For example, a diff of 7,200 s gives mon 0, day 0 and hrs
        // 2, so "2小时前"; under 5 minutes gives "刚刚", and 1 to 29 days gives "N天前".
        long mon = diff / (30 * 24 * 60 * 60);
        long day = diff / (24 * 60 * 60);
        long hrs = diff / (60 * 60);
        long min = diff / 60;

        if (mon <= 0) {
            if (day <= 0) {
                if (hrs < 1) {
                    if (min < 5) {
                        return "刚刚";
                    } else {
                        return min + "分钟前";
                    }
                } else if (hrs < 24) {
                    return hrs + "小时前";
                }
            } else if (day < 30) {
                return day + "天前";
            }

            return formatMonthDay(time);
        } else {
            // 30 days or more: yyyy-MM-dd when the calendar year differs from now, otherwise
            // MM-dd.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);

            Calendar currCal = Calendar.getInstance();

            if (cal.get(Calendar.YEAR) != currCal.get(Calendar.YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.format(new Date(time));
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            return sdf.format(new Date(time));
        }
    }
}

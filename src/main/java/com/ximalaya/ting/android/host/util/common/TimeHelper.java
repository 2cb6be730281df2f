/*
 * Static helpers that turn millisecond timestamps and second counts into Chinese display strings,
 * plus calendar tests and small date calculations. isToday, isYesterday, isThisWeek and isThisYear
 * use the default time zone, and the tiered formatters convertTime, convertTime2 and
 * convertTimeNew2 try them from nearest to farthest, so the first match picks the format. The
 * duration formatters split a second count into hours, minutes and seconds and pad each part with
 * zeros. Each call builds its own SimpleDateFormat or Calendar, so calls share no state.
 */
package com.ximalaya.ting.android.host.util.common;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
    /**
     * 时间转换：今天转换为“时:分”，昨天转换为“昨天”，本周转换为星期几
     * 今年的转换为：“M月d日”，其他的转换为：“yyyy年M月d日”
     */
    public static String convertTime(long dateTime) {

        // Order matters: isThisWeek is also true for today and often for yesterday, so the
        // narrower tests must run first or those times would print as a weekday.
        if (isToday(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(dateTime));
        } else if (isYesterday(dateTime)) {
            return "昨天";
        } else if (isThisWeek(dateTime)) {
            return dayOfTheWeek(dateTime);
        } else if (isThisYear(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("M月d日");
            return format.format(new Date(dateTime));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
            return format.format(new Date(dateTime));
        }
    }

    /**
     * Uses the same tiers as convertTime, but earlier dates in this year print as MM-dd and older
     * dates as yyyy-MM-dd.
     */
    public static String convertTime2(long dateTime) {

        if (isToday(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(dateTime));
        } else if (isYesterday(dateTime)) {
            return "昨天";
        } else if (isThisWeek(dateTime)) {
            return dayOfTheWeek(dateTime);
        } else if (isThisYear(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            return format.format(new Date(dateTime));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date(dateTime));
        }
    }

    /**
     * 时间转换：1个月以内转换为“几天前、几小时前、几分钟前、刚刚”
     * 其他的转换为：“年-月”
     */
    public static String convertTimeNew(long dateTime) {
        long now = System.currentTimeMillis();
        // Zero, negative or future timestamps go to countTimeNew, which returns an empty string
        // for non-positive values and yy-MM for the rest.
        if (dateTime <= 0 || now < dateTime) {
            return countTimeNew(dateTime);
        }
        long diff = (now - dateTime) / 1000;//得到相差秒数

        // A month counts as 30 days (2592000 s), and the largest unit that reaches 1 wins. For
        // example, 90000 s ago gives day = 1 and prints 1天前, and 7200 s ago gives hour = 2 and
        // prints 2小时前.
        if (diff < 60) {
            return "刚刚";
        } else {
            long min = diff / 60;
            long hour = diff / 3600;
            long day = diff / 86400;
            long month = diff / 2592000;
            if (month >= 1) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                return format.format(new Date(dateTime));
            } else {
                if (day >= 1) {
                    return day + "天前";
                } else {
                    if (hour >= 1) {
                        return hour + "小时前";
                    } else if (min >= 1) {
                        return min + "分钟前";
                    } else {
                        return "刚刚";
                    }
                }
            }
        }
    }

    /**
     * Uses the same tiers as convertTime but adds the HH:mm clock time to every case, including
     * the 昨天 and weekday results.
     */
    public static String convertTimeNew2(long dateTime) {
        if (isToday(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(dateTime));
        } else if (isYesterday(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return "昨天 " + format.format(new Date(dateTime));
        } else if (isThisWeek(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            // The char ' ' is appended as a space because the left operand is already a String.
            return dayOfTheWeek(dateTime) + ' ' + format.format(new Date(dateTime));
        } else if (isThisYear(dateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
            return format.format(new Date(dateTime));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 HH:mm");
            return format.format(new Date(dateTime));
        }
    }

    /**
     * @return yy-MM
     */
    public static String countTimeNew(long dateTime) {
        if (dateTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yy-MM");
        return format.format(new Date(dateTime));
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the switch maps these to
     * 周日 through 周六; the empty string is returned only if no case matches.
     */
    public static String dayOfTheWeek(long dateTime) {
        String week = "";

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    /**
     * Unlike convertTime, months and days are padded to two digits, as in 05月03日; non-positive
     * input gives an empty string.
     */
    public static String formatTime(long date) {
        if (date <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(date));
    }

    /**
     * @return 返回当前月。
     */
    public static int getCurrMonth() {
        // Calendar.MONTH is zero based, so January returns 0.
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.MONTH);
    }

    /**
     * @return 返回当前年。
     */
    public static int getCurrYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    /**
     * Joins the year, the one-based month and the day of month with no separators or padding, so
     * the month and day parts can each be one or two digits long.
     */
    public static String getDateFriendlyStr() {
        Calendar now = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(now.get(Calendar.YEAR));
        sb.append(now.get(Calendar.MONTH) + 1);
        sb.append(now.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    public static int getDaysLeft(long expireTs, long nowTs) {
        // Integer division truncates toward zero, so 1.5 days left gives 1 and any span shorter
        // than a whole day gives 0.
        return (int) ((expireTs - nowTs) / (1000 * 60 * 60 * 24));

    }

    public static long getLastUpdateTime(Album album) {
        // Uses the last uploaded track's update time when that track exists and its time is
        // positive, and otherwise the album's own update time. A null album throws.
        if (album.getLastUptrack() != null
                && album.getLastUptrack().getUpdatedAt() > 0) {
            return album.getLastUptrack().getUpdatedAt();
        } else {
            return album.getUpdatedAt();
        }
    }

    public static Long getSecondsNextEarlyMorning() {
        // Returns epoch milliseconds, not seconds, for the next local midnight: the calendar moves
        // one day ahead, then its hour, minute, second and millisecond are set to zero.
        Calendar cal = java.util.Calendar.getInstance();
        cal.add(java.util.Calendar.DAY_OF_YEAR, 1);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String getTimeLeftByDay(long timeLeft) {
        // Splits a millisecond span into whole days and the whole hours left over, and drops
        // minutes. For example, 93600000 ms (26 hours) gives 1天2小时.
        int day = (int) (timeLeft / (1000 * 60 * 60 * 24));
        int hour = (int) ((timeLeft % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
        return day + "天" + hour + "小时";
    }

    /**
     * 传入的时间（无效时取当前时间）是否是夜晚
     */
    public static boolean isNight(long time) {
        // Non-positive values and values whose decimal form is not 13 digits long are replaced by
        // the current time, so a 10-digit seconds value is not read as milliseconds.
        if (time <= 0 || String.valueOf(time).length() != 13) {
            time = System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
        String hour = sdf.format(time);
        int hourNum = Integer.parseInt(hour.trim());
        // Night runs from 22:00 through 05:59 local time.
        if (hourNum == 22 || hourNum == 23 || (hourNum >= 0 && hourNum < 6)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // Monday is set as the first day of the week for the given time, but now keeps the default
        // first day. So when today is Sunday, now is moved back one day, which keeps Sunday in the
        // week that began the previous Monday before the WEEK_OF_YEAR values are compared.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int week = now.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            now.add(Calendar.DATE, -1);
        }
        int currentYear = now.get(Calendar.YEAR);
        int theDayYear = calendar.get(Calendar.YEAR);
        int currentWeek = now.get(Calendar.WEEK_OF_YEAR);
        int theDayWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if ((currentYear == theDayYear) && (theDayWeek == currentWeek)) {
            return true;
        }

        return false;
    }

    /**
     * Compares only the calendar year in the default time zone.
     */
    public static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar theDay = Calendar.getInstance();
        theDay.setTimeInMillis(time);
        int currentYear = now.get(Calendar.YEAR);
        int theDayYear = theDay.get(Calendar.YEAR);
        if (currentYear == theDayYear) {
            return true;
        }

        return false;
    }

    /**
     * 是否为今天
     *
     * @param time 传入的时间
     * @return true今天 false不是
     */
    public static boolean isToday(long time) {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        today.setTimeInMillis(time);

        // Non-positive timestamps always count as not today.
        if (time <= 0) {
            return false;
        }
        //Calendar.YEAR表示的是年份
        if (current.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return false;
        }
        //Calendar.MONTH表示的是月份
        if (current.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            return false;
        }

        //Calendar.DAY_OF_MONTH表示的是表示一个月中的某天。
        if (current.get(Calendar.DAY_OF_MONTH) != today.get(Calendar.DAY_OF_MONTH)) {
            return false;
        }

        return true;
    }

    /**
     * 是否为明天
     *
     * @param time 传入的时间
     */
    public static boolean isTomorrow(long time) {
        // Adds one day to now and compares year plus day of year, which still works across month
        // and year ends; unlike isToday, it does not reject non-positive times.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(time));

        if (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return false;
        }
        if (calendar.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }

    /**
     * 是否为昨天
     *
     * @param time 传入的时间
     */
    public static boolean isYesterday(long time) {
        // Runs the same test as isTomorrow with one day subtracted; on the first day of a year,
        // the shifted calendar's year is the previous year, so the comparison still matches.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(time));

        if (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return false;
        }
        if (calendar.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }

    /**
     * 将时间（秒）转换成“时:分:秒”字符串，不足一小时时为“分:秒”
     */
    public static String secondToMinute(String time) {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            // Any fraction in the string is truncated, and a non-numeric string gives 未知. For
            // example, "3725.8" gives 1 hour, 2 minutes and 5 seconds and prints 01:02:05, while
            // "125" has no hour part and prints 02:05.
            int second = (int) Double.valueOf(time).doubleValue();
            int hour = second / 3600;
            second = second % 3600;
            int minute = second / 60;
            second = second % 60;

            if (hour > 0) {
                if (hour > 9) {
                    sb.append(hour).append(":");
                } else {
                    sb.append("0").append(hour).append(":");
                }
            }
            if (minute > 9) {
                sb.append(minute).append(":");
            } else {
                sb.append("0").append(minute).append(":");
            }
            if (second > 9) {
                sb.append(second);
            } else {
                sb.append("0").append(second);
            }
            result = sb.toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "未知";
        }
        return result;
    }

    public static String secondToMinuteHour(long time) {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            // Always prints minutes and seconds and adds hours only when they are positive. For
            // example, 3725 gives 01小时02分钟05秒 and 65 gives 01分钟05秒.
            int second = (int) Double.valueOf(time).doubleValue();
            int hour = second / 3600;
            second = second % 3600;
            int minute = second / 60;
            second = second % 60;

            if (hour > 0) {
                if (hour > 9) {
                    sb.append(hour).append("小时");
                } else {
                    sb.append("0").append(hour).append("小时");
                }
            }
            if (minute > 9) {
                sb.append(minute).append("分钟");
            } else {
                sb.append("0").append(minute).append("分钟");
            }
            if (second > 9) {
                sb.append(second).append("秒");
            } else {
                sb.append("0").append(second).append("秒");
            }
            result = sb.toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "未知";
        }
        return result;
    }

    /**
     * 将时间（秒）转换成时间字符串
     */
    public static String toTime(double time) {

        // Pads minutes and seconds to two digits, prints hours only at 3600 or more, and drops
        // fractions. For example, 59.9 gives 00:59, 75 gives 01:15 and 3605 gives 01:00:05.
        String timeStr = "";
        if (time >= 3600) {
            int hour = (int) (time / 3600);
            time = time % 3600;
            if (time >= 60) {
                int minute = (int) (time / 60);
                int second = (int) (time % 60);
                timeStr = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
            } else {
                timeStr = (hour < 10 ? "0" + hour : hour) + ":" + (time < 10 ? "00:0" + (int) time : "00:" + (int) time);
            }
        } else {
            if (time >= 60) {
                int minute = (int) (time / 60);
                int second = (int) (time % 60);
                timeStr = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
            } else {
                timeStr = time < 10 ? "00:0" + (int) time : "00:" + (int) time;
            }
        }
        return timeStr;
    }

    /**
     * @param time    时间(秒)
     * @param showDay 0=一小时以上显示“分:秒”，1=一小时以内显示“分'秒''”，其他情况按toTime(time)处理
     */

    public static String toTime(double time, int showDay) {
        String timeStr;
        // With showDay 0, a time of an hour or more has its hours folded into minutes, so 3725 s
        // prints 62:05; shorter times go to toTime.
        if (showDay == 0) {
            if (time >= 3600) {
                int minute = (int) (time / 60);
                int second = (int) (time % 60);
                timeStr = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                return timeStr;
            } else
                return toTime(time);
        } else if (showDay == 1) {
            // With showDay 1, a time under an hour prints minutes and seconds with ' and '' marks,
            // so 125 prints 02'05''; an hour or more, or a negative time, goes to toTime.
            if (time >= 3600 || time < 0) {
                return toTime(time);
            } else {
                int minute = (int) (time / 60);
                int second = (int) (time % 60);
                timeStr = (minute < 10 ? "0" + minute : minute) + "'" + (second < 10 ? "0" + second : second) + "''";
                return timeStr;
            }
        } else {
            return toTime(time);
        }
    }
}

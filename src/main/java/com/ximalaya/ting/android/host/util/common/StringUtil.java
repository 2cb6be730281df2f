package com.ximalaya.ting.android.host.util.common;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text as the host shows it: counts, durations, times since, prices.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * A password of 6 to 16 letters, digits or symbols, without spaces; otherwise says so in a
     * toast.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            CustomToast.showFailToast("密码需为6-16位字母、数字或符号");
            return false;
        }
        return true;
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * A count as people read it: 9999, 1.2万, 3.4亿.
     */
    public static String getFriendlyNumStr(long num) {
        if (num >= 100000000L) {
            return subZeroAndDot(new BigDecimal(num / 100000000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()) + "亿";
        }
        if (num >= 10000L) {
            return subZeroAndDot(new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()) + "万";
        }
        return String.valueOf(num);
    }

    /**
     * How long ago a moment (in milliseconds) was: 刚刚, 5分钟前, 3小时前, 2天前, else its date.
     */
    public static String getFriendlyTimeStr(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A duration in seconds as 03:25, or 1:03:25 from an hour on.
     */
    public static String toTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * The first run of digits in the text, empty when there is none.
     */
    public static String getNumbers(String content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(content);
        return matcher.find() ? matcher.group(0) : "";
    }

    /**
     * A money amount with at most two decimals: 12, 12.5, 12.35.
     */
    public static String toSpecFormatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * The number rounded (half up) to scale decimals, all of them shown: 12.50.
     */
    public static String convertDouble(double number, int scale) {
        return new BigDecimal(String.valueOf(number)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The number without trailing zeros or dot: 12.50 -> 12.5, 12.0 -> 12.
     */
    public static String subZeroAndDot(double number) {
        String s = new BigDecimal(String.valueOf(number)).toPlainString();
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * The number with two decimals (half up): 12.5 -> 12.50.
     */
    public static String keep2Decimals(double number) {
        return convertDouble(number, 2);
    }

    /**
     * The time as month-day hour:minute ("12-15 08:30"); withYear puts the year first when it is
     * not this year's.
     */
    public static String getTimeWithFormatMMDD_HHMM(long time, boolean withYear) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean otherYear = then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR);
        String pattern = withYear && otherYear ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

/*
 * Static helpers that turn raw counts, byte sizes, timestamps and durations into short display
 * strings, plus simple checks for phone numbers, e-mail addresses and SMS codes. Relative-time
 * requests from convertTime and the string overload all end in getFriendlyTimeStr(long), which
 * hands non-positive or future times to countTimeNew. The public count formatters divide the
 * number down to a scaled integer, and private getShortenNum helpers then insert a decimal point
 * by slicing its digit string. truncate measures display width with isChineseOrJapanese. The class
 * holds no mutable state, and each call builds its own SimpleDateFormat, Pattern or Formatter.
 */
package com.ximalaya.ting.android.framework.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil
{
    public static final String CDN_CONNECTED_TOO_SLOW = "cdn_connected_too_slow";
    public static final String CDN_CONNECT_FAIL = "cdn_connect_fail ";
    public static final String CDN_CONNECT_TIMEOUT = "cdn_connect_timeout";
    public static final String CDN_DOWNLOAD_TOO_SLOW = "cdn_download_too_slow";
    public static final String CDN_IO_EXCEPTION = "cdn_io_exception";
    public static final String CDN_LINKEYE_EXCEPTION = "cdn_linkeye_exception";
    public static final String CDN_PAID_KEYPOINT = "cdn_paid_keypoint";
    public static final String CDN_SOCKET_TIMEOUT = "cdn_socket_timeout";
    public static final String CDN_UNKNOWN_EXCEPTION = "cdn_unknown_exception";
    public static final String CDN_UNLOGIN_DOWNLOAD = "cdn_unlogin_download";
    public static final String CND_REQ_DOWNLOADINFO = "cdn_req_downloadinfo";
    public static final String DNS_FAIL = "dns_fail";
    public static final String SYSTEM_EXCEPTION = "system_exception";

    /**
     * Gives a relative label such as "3天前" for an epoch-millisecond time by delegating to
     * getFriendlyTimeStr(long).
     */
    public static String convertTime(long longTime)
    {
        return getFriendlyTimeStr(longTime);
    }

    /**
     * Zero or negative times yield an empty string; any other time gives a two-digit year and
     * month in the default time zone.
     */
    public static String countTimeNew(long time)
    {
        if (time <= 0L)
            return "";
        return new SimpleDateFormat("yy-MM").format(new Date(time));
    }

    /**
     * The pattern goes straight to SimpleDateFormat, so a malformed pattern throws
     * IllegalArgumentException rather than returning text.
     */
    public static String getFriendlyData(long time, String pattern)
    {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getFriendlyDataStr(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String getFriendlyDataStr2(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Divides by 1024 until the value drops below 1024 and prints two decimals with the unit
     * reached, e.g. 1536 becomes 1.5 and then "1.50KB"; anything at or above 1024 MB is shown in
     * "G". Formatting uses the default locale.
     */
    public static String getFriendlyFileSize(double size)
    {
        if (size < 1024.0D)
            return String.format("%.2f", new Object[] { Double.valueOf(size) }) + "B";
        double sizeKb = size / 1024.0D;
        if (sizeKb < 1024.0D)
            return String.format("%.2f", new Object[] { Double.valueOf(sizeKb) }) + "KB";
        double sizeMb = sizeKb / 1024.0D;
        if (sizeMb < 1024.0D)
            return String.format("%.2f", new Object[] { Double.valueOf(sizeMb) }) + "MB";
        return String.format("%.2f", new Object[] { Double.valueOf(sizeMb / 1024.0D) }) + "G";
    }

    /**
     * Takes milliseconds, not seconds, and drops leftover seconds once past a minute: 5,400,000 ms
     * is 5400 s, then 90 minutes, which gives "1小时30分钟". Negative input gives "0秒".
     */
    public static String getFriendlyLongTime(long millis)
    {
        if (millis < 0L)
            return "0秒";
        long seconds = millis / 1000L;
        if (seconds < 60L)
            return seconds + "秒";
        long minutes = seconds / 60L;
        if ((minutes < 60L) && (minutes > 0L))
            return minutes + "分钟";
        String result = minutes / 60L + "小时";
        long restMinutes = minutes % 60L;
        if (restMinutes > 0L)
            result = result + restMinutes + "分钟";
        return result;
    }

    public static String getFriendlyNumStr(int number)
    {
        return getFriendlyNumStr((long) number);
    }

    /**
     * Below 100000 the number is printed whole. Up to 10^8 it is cut to hundreds and shown in 万
     * with two implied decimals, e.g. 123456 gives 1234 and then "12.34万", and 125000 gives
     * "12.5万". Larger values are cut to millions and shown in 亿, e.g. 150,000,000 gives 150 and
     * then "1.5亿".
     */
    public static String getFriendlyNumStr(long number)
    {
        if (number < 100000L)
            return String.valueOf(number);
        long tenThousands = number / 10000L;
        if (tenThousands < 10000L)
        {
            long hundreds = number / 100L;
            return getShortenNum(hundreds, "万");
        }
        long millions = tenThousands / 100L;
        return getShortenNum(millions, "亿");
    }

    /**
     * Counts are cut to thousands and shown with one implied decimal in "w": 12345 gives 12 and
     * then "1.2w", while 20000 gives "2w".
     */
    public static String getFriendlyNumStr2(long number)
    {
        if (number < 10000L)
            return String.valueOf(number);
        long thousands = number / 1000L;
        return getShortenNum2(thousands, "w");
    }

    /**
     * Zero or negative counts give an empty string instead of "0", and a null suffix is treated as
     * empty.
     */
    public static String getFriendlyNumStrAndCheckIsZero(long number, String suffix)
    {
        if (number > 0L)
            return getFriendlyNumStr(number) + (suffix == null ? "" : suffix);
        return "";
    }

    /**
     * Shows whole ten-thousands without rounding: 12345 gives 12 thousands and then "1w+". From
     * 10,000,000 upward the result is capped at "999w+".
     */
    public static String getFriendlyNumStrSearch(long number)
    {
        if (number < 10000L)
            return String.valueOf(number);
        long tenThousands = number / 10000L;
        if (tenThousands < 1000L)
        {
            long thousands = number / 1000L;
            return getShortenNumNew(thousands, "w+");
        }
        return "999w+";
    }

    /**
     * Text that does not parse as a long, including null, is treated as time 0, which ends in an
     * empty string.
     */
    public static String getFriendlyTimeStr(String timeString)
    {
        long time;
        try
        {
            time = Long.valueOf(timeString).longValue();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            time = 0L;
        }
        return getFriendlyTimeStr(time);
    }

    /**
     * Positions 0 to 2 and 7 onward are kept whatever the characters are, so "13812345678" becomes
     * "138****5678". A string of three characters or fewer comes back unchanged.
     */
    public static String getGonePhoneNum(String phone)
    {
        if (TextUtils.isEmpty(phone))
            return "";
        char[] chars = phone.toCharArray();
        StringBuilder builder = new StringBuilder("");
        // Masks the 4th to 7th digits
        for (int i = 0; i < chars.length; i++)
            if ((i < 3) || (i >= 7))
                builder.append(chars[i]);
            else
                builder.append('*');
        return builder.toString();
    }

    /**
     * Returns only the first run of digits, e.g. "ab12cd34" gives "12", or an empty string if
     * there is none.
     */
    public static String getNumbers(String text)
    {
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        if (matcher.find())
            return matcher.group(0);
        return "";
    }

    /**
     * Each character that isChineseChar accepts counts as 1 and the remaining characters count as
     * half, rounded down over their total: "你好abc" gives 2 + 3/2 = 3.
     */
    public static int getShareContentLength(String content)
    {
        char[] chars = content.toCharArray();
        int otherCount = 0;
        int chineseCount = 0;
        for (int i = 0; i < chars.length; i++)
            if (isChineseChar(chars[i]))
                chineseCount++;
            else
                otherCount++;
        return chineseCount + otherCount / 2;
    }

    /**
     * The value carries two implied decimals, and callers pass at least three digits (1000 or more
     * for 万, 100 or more for 亿), so the integer part is never empty. A trailing zero is dropped
     * from the fraction: 1250 gives "12.5", and a multiple of 100 gives no fraction at all.
     */
    private static String getShortenNum(long value, String unit)
    {
        if (value % 100L == 0L)
            return String.valueOf(value / 100L) + unit;
        String digits = String.valueOf(value);
        int length = digits.length();
        boolean endsWithZero = digits.endsWith("0");
        String integerPart = digits.substring(0, length - 2);
        String fractionPart = digits.substring(length - 2, length);
        if (endsWithZero)
            fractionPart = digits.substring(length - 2, length - 1);
        return integerPart + "." + fractionPart + unit;
    }

    /**
     * The value carries one implied decimal, and its last digit becomes the fraction: 12 gives
     * "1.2" and 20 gives "2". Callers pass 10 or more.
     */
    private static String getShortenNum2(long value, String unit)
    {
        if (value % 10L == 0L)
            return String.valueOf(value / 10L) + unit;
        String digits = String.valueOf(value);
        int length = digits.length();
        String integerPart = digits.substring(0, length - 1);
        char lastDigit = digits.charAt(length - 1);
        return integerPart + "." + lastDigit + unit;
    }

    /**
     * Removes the last digit instead of rounding it, which makes it equal to value / 10 in both
     * branches.
     */
    private static String getShortenNumNew(long value, String unit)
    {
        if (value % 10L == 0L)
            return String.valueOf(value / 10L) + unit;
        String digits = String.valueOf(value);
        int length = digits.length();
        return digits.substring(0, length - 1) + unit;
    }

    /**
     * Tests the byte length in the platform default charset, so under UTF-8 any non-ASCII
     * character, accented Latin letters included, counts as Chinese.
     */
    public static boolean isChineseChar(char c)
    {
        return String.valueOf(c).getBytes().length > 1;
    }

    /**
     * Besides ideographs and kana, the CJK symbol, general punctuation and half/fullwidth blocks
     * also match, so a fullwidth comma or an em dash counts as a wide character in truncate.
     */
    private static boolean isChineseOrJapanese(char c)
    {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) || (block == Character.UnicodeBlock.GENERAL_PUNCTUATION) || (block == Character.UnicodeBlock.HIRAGANA) || (block == Character.UnicodeBlock.KATAKANA);
    }

    /**
     * Seconds are not zero-padded: 125 gives "2'5''". Values outside 0 to 3600 throw.
     */
    public static String secondToTime(int seconds)
    {
        if ((seconds > 3600) || (seconds < 0))
            throw new IllegalStateException("时长必须大于等于0， 且时长最长为 3600 秒");
        return String.format(Locale.US, "%d'%d''", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });
    }

    /**
     * Out-of-range input throws only when ConstantsOpenSdk.isDebug is set; otherwise it quietly
     * gives "0分0秒".
     */
    public static String secondToTime2(int seconds)
    {
        if ((seconds > 3600) || (seconds < 0))
        {
            if (ConstantsOpenSdk.isDebug)
                throw new IllegalStateException("时长必须大于等于0， 且时长最长为 3600 秒");
            return "0分0秒";
        }
        return String.format(Locale.US, "%d分%d秒", new Object[] { Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60) });
    }

    /**
     * Both fields are padded to two digits and minutes have no upper limit: 65 gives "01分05秒" and
     * 6000 gives "100分00秒".
     */
    public static String secondToTime3(long seconds)
    {
        long minutes = seconds / 60L;
        long restSeconds = seconds % 60L;
        String minutePrefix = "";
        if (minutes < 10L)
            minutePrefix = "0";
        String minuteText = minutePrefix + minutes + "分";
        return minuteText + ((restSeconds < 10L) ? "0" + restSeconds : "" + restSeconds) + "秒";
    }

    /**
     * Only values strictly between 0 and 1 are reshaped; others come back as Double.toString, e.g.
     * 1.0 gives "1.0". Inside that range the digits after the point are kept once trailing zeros
     * are gone: 0.85 gives "85" and 0.8 gives "8". A value like 0.999 rounds to "1", which has no
     * point and is returned as is.
     */
    public static String toDisCountFormatNumber(double discount)
    {
        if ((discount >= 1.0D) || (discount <= 0.0D))
            return "" + discount;
        String formatted = toSpecFormatNumber(discount);
        if ((!TextUtils.isEmpty(formatted)) && (formatted.contains(".")) && (formatted.length() > formatted.indexOf(".")))
            formatted = formatted.substring(1 + formatted.indexOf("."));
        return formatted;
    }

    /**
     * Divides twice by 1024, so 1,572,864 bytes gives "1.50". A zero or negative result is written
     * as "0.00".
     */
    public static final String toMBFormatString(double bytes)
    {
        double megabytes = bytes / 1024.0D / 1024.0D;
        if (megabytes <= 0.0D)
            return "0.00";
        return String.format("%.2f", new Object[] { Double.valueOf(megabytes) });
    }

    /**
     * Rounds to two decimals in the default locale and then removes surplus zeros, so 2.50 gives
     * "2.5" and 3.00 gives "3".
     */
    public static String toSpecFormatNumber(double number)
    {
        Formatter formatter = new Formatter().format("%.2f", new Object[] { Double.valueOf(number) });
        String result = "";
        if (formatter != null)
        {
            result = formatter.toString();
            // Strips trailing zeros and a trailing decimal point
            if (result.indexOf(".") > 0)
                result = result.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return result;
    }

    /**
     * Clock-style output with two-digit fields, and hours appear only from 3600 seconds up: 3725
     * gives "01:02:05", 3605 gives "01:00:05", and 125 gives "02:05".
     */
    public static String toTime(int seconds)
    {
        if (seconds >= 3600)
        {
            int hours = seconds / 3600;
            int rest = seconds % 3600;
            String hourPrefix = "";
            if (hours < 10)
                hourPrefix = "0";
            String hourText = hourPrefix + hours + ":";
            if (rest >= 60)
            {
                int minutes = rest / 60;
                int restSeconds = rest % 60;
                String minutePrefix = "";
                if (minutes < 10)
                    minutePrefix = "0";
                String minuteText = hourText + minutePrefix + minutes + ":";
                String secondPrefix = "";
                if (restSeconds < 10)
                    secondPrefix = "0";
                return minuteText + secondPrefix + restSeconds;
            }
            if (rest < 10)
                return hourText + "00:0" + rest;
            return hourText + "00:" + rest;
        }
        if (seconds >= 60)
        {
            int minutes = seconds / 60;
            int restSeconds = seconds % 60;
            String minutePrefix = "";
            if (minutes < 10)
                minutePrefix = "0";
            String minuteText = minutePrefix + minutes + ":";
            String secondPrefix = "";
            if (restSeconds < 10)
                secondPrefix = "0";
            return minuteText + secondPrefix + restSeconds;
        }
        if (seconds < 10)
            return "00:0" + seconds;
        return "00:" + seconds;
    }

    /**
     * Played time is first clamped to the duration. Tracks longer than a minute count as finished
     * within the last 10 seconds: 95 of 100 gives "已播完", but 50 of 55 gives "00分50秒". Other values
     * are laid out like toTime with unit characters, e.g. 3725 gives "01小时02分05秒".
     */
    public static String toTimeForHistory(int playedSeconds, int duration)
    {
        int played = playedSeconds;
        if (playedSeconds > duration)
            played = duration;
        if ((played + 10 >= duration) && (duration > 60))
            return "已播完";
        if (played >= 3600)
        {
            int hours = played / 3600;
            int rest = played % 3600;
            String hourPrefix = "";
            if (hours < 10)
                hourPrefix = "0";
            String hourText = hourPrefix + hours + "小时";
            if (rest >= 60)
            {
                int minutes = rest / 60;
                int restSeconds = rest % 60;
                String minutePrefix = "";
                if (minutes < 10)
                    minutePrefix = "0";
                String minuteText = hourText + minutePrefix + minutes + "分";
                String secondPrefix = "";
                if (restSeconds < 10)
                    secondPrefix = "0";
                return minuteText + secondPrefix + restSeconds + "秒";
            }
            if (rest < 10)
                return hourText + "00分0" + rest + "秒";
            return hourText + "00分" + rest + "秒";
        }
        if (played >= 60)
        {
            int minutes = played / 60;
            int restSeconds = played % 60;
            String minutePrefix = "";
            if (minutes < 10)
                minutePrefix = "0";
            String minuteText = minutePrefix + minutes + "分";
            String secondPrefix = "";
            if (restSeconds < 10)
                secondPrefix = "0";
            return minuteText + secondPrefix + restSeconds + "秒";
        }
        if (played < 10)
            return "00分0" + played + "秒";
        return "00分" + played + "秒";
    }

    public static String truncate(String text, int maxLength)
    {
        return truncate(text, maxLength, "...");
    }

    /**
     * The first check counts GBK bytes, two for a CJK character and one for ASCII, and text within
     * maxLength is returned untouched. Otherwise the loop counts wide characters as 2 and stops
     * appending once the next character no longer fits. "你好世界" with maxLength 5 keeps "你好" and
     * then adds the suffix, which is always appended and is not counted in the width.
     */
    public static String truncate(String text, int maxLength, String suffix)
    {
        if ((text == null) || (text.trim().equals("")))
            return "";
        int byteLength;
        try
        {
            byteLength = text.getBytes("GBK").length;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return text;
        }
        if (byteLength <= maxLength)
            return text;
        StringBuffer buffer = new StringBuffer();
        char[] chars = text.toCharArray();
        // CJK characters count as two units of width
        int width = 0;
        for (int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            if (isChineseOrJapanese(c))
            {
                // A wide character needs two free units, so at width maxLength - 1 it is skipped,
                // yet its width is still added, and that stops anything later from being appended.
                if (width <= maxLength - 2)
                    buffer.append(c);
                width += 2;
            }
            else
            {
                if (width < maxLength)
                    buffer.append(c);
                width++;
            }
        }
        return buffer.append(suffix).toString();
    }

    /**
     * Minutes and seconds are padded to two digits and marked with ' and ": 125 gives "02'05\"".
     * Minutes are not capped, so long durations get wider.
     */
    public static String toTimeSpec(int seconds)
    {
        long minutes = seconds / 60;
        long restSeconds = seconds % 60;
        String minutePrefix = "";
        if (minutes < 10L)
            minutePrefix = minutePrefix + "0";
        String result = minutePrefix + minutes + "'";
        if (restSeconds < 10L)
            result = result + "0";
        return result + restSeconds + "\"";
    }

    /**
     * Only null is replaced; surrounding whitespace is left as it is.
     */
    public static String trimNull(String text)
    {
        if (text == null)
            return "";
        return text;
    }

    public static boolean verifiEmail(String email)
    {
        if ((TextUtils.isEmpty(email)) || (email.length() > 320) || (!email.contains("@")))
            return false;
        boolean matches = false;
        try
        {
            matches = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$").matcher(email).matches();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Accepts exactly 11 digits starting with 1, e.g. "13812345678", with no spaces or prefix.
     */
    public static boolean verifiPhone(String phone)
    {
        if (TextUtils.isEmpty(phone))
            return false;
        return Pattern.compile("^(1)\\d{10}$").matcher(phone).matches();
    }

    /**
     * Only the code "86" applies the 11-digit rule; any other code, null included, accepts any
     * non-empty string made only of digits.
     */
    public static boolean verifyGlobalPhone(String countryCode, String phone)
    {
        if (TextUtils.isEmpty(phone))
            return false;
        if ("86".equals(countryCode))
            return verifiPhone(phone);
        return Pattern.compile("\\d+").matcher(phone).matches();
    }

    public static boolean verifySmsCode(String code)
    {
        if (TextUtils.isEmpty(code))
            return false;
        // matches() needs the whole string to be six digits, so "1234567" and "12345a" both fail.
        return Pattern.compile("\\d{6}").matcher(code).matches();
    }

    /**
     * Times that are zero, negative or in the future go to countTimeNew, which gives "" or
     * "yy-MM". Less than a minute ago gives "刚刚". A month here is a fixed 30 days (2,592,000 s),
     * and anything older is printed as "yyyy-MM". Otherwise the largest whole unit wins, e.g. 2 h
     * 30 min ago gives "2小时前".
     */
    public static String getFriendlyTimeStr(long time)
    {
        long now = System.currentTimeMillis();
        if ((time <= 0L) || (now < time))
            return countTimeNew(time);
        long elapsedSeconds = (now - time) / 1000L;
        if (elapsedSeconds < 60L)
            return "刚刚";
        long months = elapsedSeconds / 2592000L;
        long days = elapsedSeconds / 86400L;
        long hours = elapsedSeconds / 3600L;
        long minutes = elapsedSeconds / 60L;
        if (months >= 1L)
            return new SimpleDateFormat("yyyy-MM").format(new Date(time));
        if (days >= 1L)
            return days + "天前";
        if (hours >= 1L)
            return hours + "小时前";
        if (minutes >= 1L)
            return minutes + "分钟前";
        return "刚刚";
    }

    /**
     * Covers 0 to 10 only, with no composed numerals: 11 or -1 gives an empty string.
     */
    public static String getChineseFromNum(int number)
    {
        String chinese;
        switch (number)
        {
        case 0:
            chinese = "零";
            break;
        case 1:
            chinese = "一";
            break;
        case 2:
            chinese = "二";
            break;
        case 3:
            chinese = "三";
            break;
        case 4:
            chinese = "四";
            break;
        case 5:
            chinese = "五";
            break;
        case 6:
            chinese = "六";
            break;
        case 7:
            chinese = "七";
            break;
        case 8:
            chinese = "八";
            break;
        case 9:
            chinese = "九";
            break;
        case 10:
            chinese = "十";
            break;
        default:
            chinese = "";
            break;
        }
        return chinese;
    }
}

/*
 * Shortens counts for display: below 10,000 the plain number is shown, otherwise tens of thousands
 * truncated to one decimal with a "w" or "万" suffix; the capped form shows "100万+" from one
 * million up.
 */
package com.ximalaya.ting.android.main.common.utils;

import java.math.BigDecimal;

/**
 * 数量格式化工具类
 */
public class CountFormatUtil {

    public static String formatCountEnglish(int count) {
        // Negative counts also take this branch and come back unchanged.
        if (count < 10000) {
            return String.valueOf(count);
        }


        // Divides exactly, then truncates to one decimal, so 15,678 becomes 1.5. A whole result
        // drops ".0", so 20,000 gives "2w".
        Double fCount = new BigDecimal(count).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();

        if (fCount % 1.0 == 0.0) {
            return fCount.intValue() + "w";
        }

        return fCount + "w";
    }

    public static String formatCountChinese(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }


        // Same truncation as the English form, for example 123,456 gives 12.3 and then "12.3万".
        Double fCount = new BigDecimal(count).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();

        if (fCount % 1.0 == 0.0) {
            return fCount.intValue() + "万";
        }

        return fCount + "万";
    }

    public static String formatCountCapped(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }

        // 999,999 truncates to 99.9 and gives "99.9万"; 1,000,000 and above falls through to the
        // fixed "100万+".
        if (count >= 10000 && count < 1000000) {
            Double fCount = new BigDecimal(count).divide(new BigDecimal(10000)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();

            if (fCount % 1.0 == 0.0) {
                return fCount.intValue() + "万";
            }

            return fCount + "万";
        }

        return "100万+";
    }
}

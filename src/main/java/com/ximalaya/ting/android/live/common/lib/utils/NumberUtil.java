/*
 * Static helpers for decimal-exact arithmetic on doubles, null-to-default unboxing and short
 * display strings for counts. The arithmetic goes through BigDecimal built from each double's
 * shortest string, so add2(0.1, 0.2) yields 0.3 rather than 0.30000000000000004. The format
 * helpers drop trailing zeros and shorten values of ten thousand or more with a w suffix.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil
{
    private static final int DEFAULT_SCALE = 10;

    private static final long MILLIS_PER_SECOND = 1000;
    private static final long TEN_THOUSAND = 10000;

    public static double add2(double value1, double value2)
    {
        // Double.toString gives the shortest decimal form, avoiding the long binary expansion that
        // new BigDecimal(double) would keep.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    public static double subtract2(double value1, double value2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiply2(double value1, double value2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }

    public static double divideDefaultScale(double value1, double value2)
    {
        return divide2(value1, value2, DEFAULT_SCALE);
    }

    public static double divide2(double value1, double value2, int scale)
    {
        // Scale 0 is allowed and rounds the quotient to a whole number.
        if (scale < 0)
        {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));

        // Rounds HALF_UP at the given scale, so 1/3 at scale 2 gives 0.33 and 2/3 gives 0.67. A
        // zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int intOrZero(Integer a){
        return null == a ? 0 : a;
    }

    public static long longOrZero(Long a){
        return null == a ? 0 : a;
    }


    public static int intOrDefault(Integer a, int defaultValue){
        return null == a ? defaultValue : a;
    }

    public static long longOrDefault(Long a, Long defaultValue){
        // defaultValue is unboxed, so a null a together with a null default throws
        // NullPointerException.
        return null == a ? defaultValue : a;
    }

    public static boolean booleanOrFalse(Boolean a) {return null != a && a;}

    /**
     * Created on the first formatWan call of 10000 or more and reused afterwards; shared without
     * synchronization.
     */
    private static NumberFormat wanFormat;


    public static String formatCount(double count) {

        String countText = "0";
        // Zero, negatives and NaN all give "0".
        if(count > 0) {

            // From 100000 up the value is truncated to an int with no decimals, so 123456.78 gives
            // 123456. Below that, formatDecimal keeps up to two decimals.
            if(count >= 100000) {
                countText = "" + (int)count;
            } else
                countText = formatDecimal(count);

        }
        return countText;
    }

    /**
     * 格式化小数，最多保留两位小数点
     */
    public static String formatDecimal(double value){
        if(value!=0){
            // The pattern 0.## drops trailing zeros: 2.5 gives 2.5 and 3.0 gives 3.
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(value);
        } else {
            return "0";
        }
    }

    /**
     * 格式转换，满万了就加w
     * @param value 单位为个
     */
    public static String formatWan(long value){

        // Negatives are clamped to 0, and anything under 10000 is shown as a plain number.
        if(value < 10000){
            if(value < 0 ){
                value = 0;
            }
            return String.valueOf(value);

        } else {
            if(wanFormat == null) {
                wanFormat = new DecimalFormat("##0.#");
                wanFormat.setRoundingMode(RoundingMode.HALF_UP);
            }
            // Example: 12345 becomes 1.2345, formatted to one decimal HALF_UP as 1.2w; 100000
            // gives 10w.
            double valueWan = 1.0*value/10000;
            return  wanFormat.format(valueWan) + "w";
        }
    }

    private NumberUtil() {}
}

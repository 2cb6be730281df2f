/*
 * Maps a zero-based month and a day of the month to a Chinese zodiac sign name, using a switch on
 * the month and one cutoff day for each month.
 */
package com.ximalaya.ting.android.main.constellation;

public class ConstellationUtil {

    /**
     * The month is zero-based, like Calendar.MONTH, and is moved to 1..12 first. For example,
     * month 0 and day 25 become case 1, and since 25 >= 20 the sign starting on January 20 is
     * returned. Month 0 with day 5 falls to the else branch and gives the sign carried over from
     * December.
     */
    public static String getConstellation(int month,int day) {
        month++;
        // Stays empty, and is returned as "", when the shifted month is outside 1..12 (for example
        // month 12 or -1). The day is never range-checked, so day 40 in February still takes the
        // later sign.
        String value="";
        // In each case, a day at or after the cutoff picks the sign that begins in that month. An
        // earlier day picks the sign that began in the previous month, so December's later branch
        // gives the same string as January's earlier one.
        switch (month) {
            case 1:
                if (day >= 20) {
                    value = "水瓶座";
                } else {
                    value = "摩羯座";
                }
                break;
            case 2:
                if (day >= 19) {
                    value = "双鱼座";
                } else {
                    value = "水瓶座";
                }
                break;
            case 3:
                if (day >= 21) {
                    value = "白羊座";
                } else {
                    value = "双鱼座";
                }
                break;
            case 4:
                if (day >= 20) {
                    value = "金牛座";
                } else {
                    value = "白羊座";
                }
                break;
            case 5:
                if (day >= 21) {
                    value = "双子座";
                } else {
                    value = "金牛座";
                }
                break;
            case 6:
                if (day >= 21) {
                    value = "巨蟹座";
                } else {
                    value = "双子座";
                }
                break;
            case 7:
                if (day >= 22) {
                    value = "狮子座";
                } else {
                    value = "巨蟹座";
                }
                break;
            case 8:
                if (day >= 23) {
                    value = "处女座";
                } else {
                    value = "狮子座";
                }
                break;
            case 9:
                if (day >= 23) {
                    value = "天秤座";
                } else {
                    value = "处女座";
                }
                break;
            case 10:
                if (day >= 23) {
                    value = "天蝎座";
                } else {
                    value = "天秤座";
                }
                break;
            case 11:
                if (day >= 22) {
                    value = "射手座";
                } else {
                    value = "天蝎座";
                }
                break;
            case 12:
                if (day >= 22) {
                    value = "摩羯座";
                } else {
                    value = "射手座";
                }
                break;
        }
        return value;
    }
}

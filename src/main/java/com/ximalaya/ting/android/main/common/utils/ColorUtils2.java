/*
 * Converts between color ints and "#rrggbb" strings, ignoring alpha.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.graphics.Color;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;

public class ColorUtils2 {
    /**
     * Pads each channel to two hex digits; toHexString gives lowercase, so 0xFF0A0BFF becomes
     * "#0a0bff".
     */
    public static String toHexColor(int colorInt){
        String value;

        StringBuilder sb = new StringBuilder();
        String sRed = Integer.toHexString(Color.red(colorInt));
        String sGreen = Integer.toHexString(Color.green(colorInt));
        String sBlue = Integer.toHexString(Color.blue(colorInt));

        if(sRed.length() == 1){
            sRed = "0" + sRed;
        }
        if(sGreen.length() == 1){
            sGreen = "0" + sGreen;
        }
        if(sBlue.length() == 1){
            sBlue = "0" + sBlue;
        }

        sb.append("#").append(sRed).append(sGreen).append(sBlue);
        value = sb.toString();
        return value;
    }

    /**
     * Expects "#" followed by six hex digits: "#0a0bff" yields {10, 11, 255}. Returns null when
     * TextUtils.isEmpty reports the input empty; shorter text makes substring throw, and non-hex
     * text makes parseInt throw.
     */
    public static int[] parseHexColor(String hexColor) {
        int[] rgb = null;

        if (!TextUtils.isEmpty(hexColor)) {
            rgb = new int[3];
            rgb[0] = Integer.parseInt(hexColor.substring(1, 3), 16);
            rgb[1] = Integer.parseInt(hexColor.substring(3, 5), 16);
            rgb[2] = Integer.parseInt(hexColor.substring(5), 16);
        }

        return rgb;
    }

}

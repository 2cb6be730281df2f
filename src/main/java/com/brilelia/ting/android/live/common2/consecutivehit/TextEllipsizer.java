/*
 * Shortens text only on one device maker, matched case-sensitively against Build.MANUFACTURER. On
 * other devices text comes back unchanged, and empty or null text becomes an empty string.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.os.Build;
import android.text.TextUtils;

public class TextEllipsizer {

    public String ellipsize(String source){
        return ellipsize(source,6);
    }

    public String ellipsize(String source, int width) {
        if (TextUtils.isEmpty(source))
            return "";
        if (!"GiONEE".equals(manufacturer()))
            return source;

        // A negative width makes substring throw; the catch prints the exception and returns the
        // source untouched.
        try {
            // Example with width 6: "abcdefgh" becomes "abcdef...", and a string of exactly six
            // characters also gets the dots.
            if (source.length() >= width) {
                source =  source.substring(0, width) + "...";
            }
            return source;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    public static String manufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer))
            manufacturer = "";
        return manufacturer;
    }

}

package com.ximalaya.ting.android.framework.arouter.utils;

/**
 * String checks that do not need the Android framework.
 */
public class TextUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Empty also when the text is the word "null", as a value printed from null reads.
     */
    public static boolean isEmptyOrNull(CharSequence cs) {
        return isEmpty(cs) || "null".equalsIgnoreCase(cs.toString());
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        }
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}

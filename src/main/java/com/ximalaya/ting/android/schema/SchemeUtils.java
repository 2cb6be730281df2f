/*
 * Holds the two custom scheme names, source type codes and the Intent extra keys read by
 * SchemeHandler. Its helpers match a scheme string against the custom names.
 */
package com.ximalaya.ting.android.schema;

import android.text.TextUtils;

public class SchemeUtils {
    public static final String SCHEME_ITING = "iting";
    public static final String SCHEME_ICONCH = "iconch";
    public static final int SOURCE_TYPE_0 = 0;
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;
    public static final int SOURCE_TYPE_3 = 3;
    public static final int SOURCE_TYPE_4 = 4;
    public static final int SOURCE_TYPE_5 = 5;

    /**
     * SchemeHandler.handSchema(Intent) reads this key with a default of false.
     */
    public static String EXTRA_EXIT_APP = "exit_app"; // 退出当前所有页面
    public static final String EXTRA_PUSH_MESSAGE = "push_message";
    public static final String EXTRA_NOTIFICATION = "NOTIFICATION";
    public static final String EXTRA_PAYLOAD = "payload";



    /**
     * 是否为 iconch 自定义scheme
     */
    public static boolean isIconchScheme(String scheme) {
        return TextUtils.equals(scheme, SCHEME_ICONCH);
    }

    /**
     * 是否为 iting 自定义scheme
     */
    public static boolean isItingScheme(String scheme) {
        return TextUtils.equals(scheme, SCHEME_ITING);
    }

    /**
     * 是否为自定义的scheme
     */
    public static boolean isKnownScheme(String scheme) {
        // A null or empty scheme is rejected before any comparison.
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // Matching is exact and case-sensitive through TextUtils.equals, so "iting" passes but
        // "ITING" does not.
        return isIconchScheme(scheme)
                || isItingScheme(scheme);
    }

}

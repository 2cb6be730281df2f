/*
 * Thin delegates: each method returns what the matching SafeArgs call gives for the fragment and
 * key, with no defaults or checks of its own.
 */
package com.ximalaya.ting.android.host.util;

import androidx.fragment.app.Fragment;

/**
 * 读取 fragment 参数，交给 {@link SafeArgs}。
 */
public class ArgumentsUtil {

    public static long getLong(Fragment fragment, String key) {
        return SafeArgs.getLongArg(fragment, key);
    }

    public static boolean getBoolean(Fragment fragment, String key) {
        return SafeArgs.getBooleanArg(fragment, key);
    }
}

/*
 * Reads an int argument of a fragment by key through SafeArgs.getIntArg.
 */
package com.ximalaya.ting.android.host.util;

import androidx.fragment.app.Fragment;

/**
 * 读取 fragment 参数，交给 {@link SafeArgs}。
 */
public class FragmentArgsUtil {

    public static int getInt(Fragment fragment, String key) {
        return SafeArgs.getIntArg(fragment, key);
    }
}

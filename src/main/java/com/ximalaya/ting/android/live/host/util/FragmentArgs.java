package com.ximalaya.ting.android.live.host.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Reads a fragment's arguments.
 */
public class FragmentArgs {

    /** The argument under the key, or null when the fragment or its arguments lack it. */
    public static Object getArgument(Fragment fragment, String key) {
        if (fragment == null || key == null) {
            return null;
        }
        Bundle arguments = fragment.getArguments();
        return arguments == null ? null : arguments.get(key);
    }
}

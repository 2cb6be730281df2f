package com.ximalaya.ting.android.live.common.lib.manager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The class names of the live room fragments opened since the live resources were last released
 * (LiveResourceReleaser.release clears them).
 */
public class LiveFragmentRegistry {

    private static final Set<String> FRAGMENTS = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void register(String fragmentClassName) {
        if (fragmentClassName != null) {
            FRAGMENTS.add(fragmentClassName);
        }
    }

    static void clear() {
        FRAGMENTS.clear();
    }
}

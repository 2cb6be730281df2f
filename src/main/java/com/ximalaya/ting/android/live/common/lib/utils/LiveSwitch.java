package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.configure.ConfigureCenter;

/**
 * Style switches of the live pages, read from the "live" group of the configure center.
 */
public class LiveSwitch {

    /**
     * Whether the pages use the "xiaoya" empty-state pictures; off when the key is absent.
     */
    public static boolean isXiaoyaStyleEnabled() {
        return ConfigureCenter.getInstance().getBool("live", "xiaoya_style_switch", false);
    }
}

package com.ximalaya.ting.android.liveav.lib.constant;

/**
 * Beauty features for the camera picture: none, polish, whiten, or polish with whitening.
 */
public enum VideoBeautifyType {
    NONE,
    POLISH_ONLY,
    WHITEN_ONLY,
    POLISH_FULL_WHITE,
    POLISH_SKIN_WHITE
}

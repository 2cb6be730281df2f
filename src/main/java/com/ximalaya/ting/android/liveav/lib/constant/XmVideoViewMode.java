package com.ximalaya.ting.android.liveav.lib.constant;

/**
 * How a video fills its view: fit inside, fill and crop, or stretch.
 */
public enum XmVideoViewMode {
    ScaleAspectFit,
    ScaleAspectFill,
    ScaleToFill
}

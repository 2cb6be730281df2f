package com.ximalaya.ting.android.liveav.lib.constant;

/**
 * The audio/video SDK behind the service.
 */
public enum Provider {
    ZEGO
}

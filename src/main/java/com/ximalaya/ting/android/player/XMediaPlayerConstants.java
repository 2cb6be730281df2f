package com.ximalaya.ting.android.player;

/**
 * Switches of the media player's logging.
 */
public class XMediaPlayerConstants {

    public static boolean isDebug = false;
    public static boolean isDebugPlayer = false;
}

package com.ximalaya.ting.android.player;

/**
 * Names shared by the players: the log tag and the kinds of source a player can be given.
 */
public class XMediaplayerJNI {
    public static final String Tag = "XMediaplayerJNI";

    public enum AudioType {
        NORMAL_FILE,
        M3U8_FILE,
        HLS_FILE,
        FLV_FILE,
        M4A_FILE,
        M3U8_STATIC_FILE
    }
}

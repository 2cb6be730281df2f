/*
 * Writes stream-play messages to XmLogger2 under one shared tag.
 */
package com.ximalaya.ting.android.live.lib.stream.play.log;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * The log of stream playing.
 */
public class StreamPlayLog {
    /**
     * Each log call is filed under this tag.
     */
    public static final String TAG = "StreamPlayLog";

    public static void log(String msg) {
        XmLogger2.log(TAG, msg);
    }
}

/*
 * Plain record of one log line: its text, tag, level, display color and time.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.graphics.Color;
import android.util.Log;

public class LogMessage
{
    /**
     * Leaves level at INFO, color at white and timestamp at 0 until setTimestamp is called.
     */
    public LogMessage(String message)
    {
        this.message = message;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String message;
    public String tag;
    public int level = Log.INFO;
    public int color = Color.WHITE;
    public long timestamp;

    /**
     * Stamps the creation time in epoch milliseconds.
     */
    public LogMessage(String message, int level)
    {
        this.message = message;
        this.level = level;
        this.timestamp = System.currentTimeMillis();
    }
}

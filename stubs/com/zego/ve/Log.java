package com.zego.ve;

/*
 * Stand-in for the Zego SDK's log class (com.zego.ve.Log): hands each line to android.util.Log.
 */
public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}

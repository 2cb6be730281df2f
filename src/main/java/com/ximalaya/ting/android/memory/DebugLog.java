/*
 * Forwards a tag and message to the Android log at debug level.
 */
package com.ximalaya.ting.android.memory;

import android.util.Log;

public class DebugLog {



    public static void debug(String tag,String msg){
        Log.d(tag,msg);
    }
}

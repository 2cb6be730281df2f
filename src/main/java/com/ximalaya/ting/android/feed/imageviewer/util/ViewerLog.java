/*
 * Debug logging for the image viewer: a message reaches Logcat at debug level only while
 * ImageViewer2 reports debug mode, under the tag the caller passes.
 */
package com.ximalaya.ting.android.feed.imageviewer.util;

import android.util.Log;

import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;

/**
 * 查看器日志打印
 */
public class ViewerLog {

    public static final String TAG = "xm_viewer";

    public static void debugLog(String tag, String message) {
        if (ImageViewer2.isDebug()) {
            Log.d(tag, message);
        }
    }


}

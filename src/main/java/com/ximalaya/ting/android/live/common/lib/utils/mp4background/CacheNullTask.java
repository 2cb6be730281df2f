/*
 * Reports a parse failure where the derived cache key came out empty: run() fails the caller's
 * callback with code -1 and "cache null", then sends an error report naming the URL through the
 * helper.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CacheNullTask implements Runnable {

    final IDataCallBack callback;
    final Mp4BackgroundHelper helper;
    final String mp4Url;

    CacheNullTask(Mp4BackgroundHelper mp4BackgroundHelper, IDataCallBack callback, String mp4Url) {
        helper = mp4BackgroundHelper;
        this.callback = callback;
        this.mp4Url = mp4Url;

    }

    @Override
    public void run() {
        callback.onError(-1, "cache null");
        helper.reportError("parse,cache null ;" + "mp4Url = " + mp4Url);

    }
}

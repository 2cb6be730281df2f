/*
 * Reports a parse request with an empty URL: run() fails the caller's callback with code -1 and
 * "mp4Url null", then sends an error report through the helper.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ParseNullUrlTask implements Runnable {
    final IDataCallBack callback;
    final Mp4BackgroundHelper helper;

    ParseNullUrlTask(Mp4BackgroundHelper mp4BackgroundHelper, IDataCallBack callback) {
        helper = mp4BackgroundHelper;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(-1, "mp4Url null");
        helper.reportError("parse,mp4Url null");
    }
}

/*
 * Progress handler that only logs: it writes uploaded divided by total, computed in long
 * arithmetic, under the "Xmly.UploadProgress" tag, ignoring the key.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 上传进度显示
 */
class ProgressLogger implements IUpProgressHandler {
    final UploadOptions options;

    ProgressLogger(UploadOptions options) {
        this.options = options;
    }

    @Override
    public void progress(String key, long uploaded, long total) {
        XmLogger2.info("Xmly.UploadProgress", (uploaded / total) + "");
    }
}

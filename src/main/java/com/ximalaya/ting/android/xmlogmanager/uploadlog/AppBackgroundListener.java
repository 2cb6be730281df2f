/*
 * Reacts to the app going to the background: it re-triggers the sync uploader and, once the upload
 * interval has passed, posts message 18 to the upload handler and stamps the last upload time.
 * Foreground events do nothing.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Intent;

import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmutil.app.IOnAppStatusChangedListener;

class AppBackgroundListener implements IOnAppStatusChangedListener {

    final LogUploadHandler controller;

    AppBackgroundListener(LogUploadHandler handler) {
        controller = handler;
    }

    @Override
    public void onForeground(Intent activity) {
    }

    @Override
    public void onBackground(Intent activity) {
        XmLogger2.log("logUpload", "lh--" + controller.uploadIntervalMs + " " + controller.lastUploadTimeMillis);
        if (controller.syncLogUploader != null) {
            controller.syncLogUploader.retriggerUpload();
        }
        if (controller.shouldUploadIntervalPassed()) {
            if (controller.uploadHandler != null) {
                controller.uploadHandler.sendMessage(controller.uploadHandler.obtainMessage(18));
            }
            // Stamped only when the interval check passed, so the next background event has to
            // wait a full interval again.
            controller.lastUploadTimeMillis = System.currentTimeMillis();
        }
    }
}

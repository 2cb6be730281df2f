/*
 * Completes the unsized image load started by ImageDisplayBuilder.display. It logs the URL and
 * bitmap at debug level, sends a non-null bitmap to onSuccess and a null one to onError, and
 * returns the builder to the pool on every path.
 */
package com.ximalaya.ting.android.host.manager.ui;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class LoggingDisplayCallback implements ImageManager.DisplayCallback {
    final DisplayUtil.ImageDisplayBuilder builder;

    LoggingDisplayCallback(DisplayUtil.ImageDisplayBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCompleteDisplay(String lastUrl, Bitmap bitmap) {
        XmLogger2.debug("xm_display", "onCompleteDisplay lastUrl " + lastUrl + "  bitmap " + bitmap);
        if (builder.callback == null) {
            builder.release();
            return;
        }

        if (bitmap != null) {
            builder.callback.onSuccess(bitmap);
        } else {
            builder.callback.onError();
        }
        builder.release();
    }
}

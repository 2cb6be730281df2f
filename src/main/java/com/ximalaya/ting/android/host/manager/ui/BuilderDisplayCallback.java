/*
 * Adapts ImageManager's completion callback for the sized display path. A non-null bitmap goes to
 * the builder's onSuccess and a null one to onError. The builder is released back to the pool on
 * every path.
 */
package com.ximalaya.ting.android.host.manager.ui;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class BuilderDisplayCallback implements ImageManager.DisplayCallback {

    final DisplayUtil.ImageDisplayBuilder builder;

    BuilderDisplayCallback(DisplayUtil.ImageDisplayBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCompleteDisplay(String lastUrl, Bitmap bitmap) {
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

/*
 * Bridges the image download to GIF decoding. Once ImageManager reports the downloaded file's
 * path, it is decoded as a frame sequence and handed to GifLoadCallback. An empty path decodes
 * nothing.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import android.graphics.Bitmap;
import android.support.rastermill.Helper;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class ImageDisplayCallback2 implements ImageManager.DisplayCallback {

    final SvgGifAnimView view;

    ImageDisplayCallback2(SvgGifAnimView view) {
        this.view = view;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (!TextUtils.isEmpty(s)) {
            Helper.fromPath(s, new GifLoadCallback(this));
        }
    }
}

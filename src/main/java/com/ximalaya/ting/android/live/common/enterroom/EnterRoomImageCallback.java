/*
 * Receives a downloaded wealth icon for NormalEnterRoomView. When both url and bitmap are present,
 * it shows the bitmap as the text's left drawable and caches it under url, so later
 * setEnterContent calls for that url skip the download. Otherwise it does nothing.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;

class EnterRoomImageCallback implements ImageManager.DisplayCallback {
    final NormalEnterRoomView view;

    EnterRoomImageCallback(NormalEnterRoomView view) {
        this.view = view;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bmp) {
        if (!TextUtils.isEmpty(url) && bmp != null) {
            view.setDrawableLeft(bmp);
            BitmapCache.putBitmap(url, bmp);
        }
    }
}

/*
 * Receives the bitmap produced for a tag image and stores it in BitmapCache under the parent
 * TagImageLoadCallback's imageUrl, so later lookups by that URL can reuse it. A null result is
 * skipped, and errors leave the cache unchanged.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TagBitmapDataCallback implements IDataCallBack<Bitmap> {
    final TagImageLoadCallback parentCallback;

    TagBitmapDataCallback(TagImageLoadCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onSuccess(@Nullable Bitmap object) {
        if (null == object) {
            return;
        }
        BitmapCache.putBitmap(parentCallback.imageUrl, object);
    }

    @Override
    public void onError(int code, String message) {
    }
}

/*
 * Resizes a GiftWealthLevelView's icon once its bitmap loads, keeping the bitmap's aspect ratio.
 * Bitmaps with a usable size are cached under the requested imageUrl.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;

class WealthLevelImageCallback implements ImageManager.DisplayCallback {
    final GiftWealthLevelView levelView;
    final ViewGroup.LayoutParams params;
    final int maxWidth;
    final String imageUrl;

    WealthLevelImageCallback(GiftWealthLevelView levelView, ViewGroup.LayoutParams params, int maxWidth, String imageUrl) {
        this.levelView = levelView;
        this.params = params;
        this.maxWidth = maxWidth;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedImage) {
        // A null bitmap leaves the layout untouched.
        if (loadedImage == null) {
            return;
        }
        if (loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
            //按图片真实宽高比例调整宽度
            this.params.width = (int) (maxWidth * loadedImage.getWidth() * 1.0f / loadedImage.getHeight());
            BitmapCache.putBitmap(this.imageUrl, loadedImage);
        } else {
            this.params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The changed params are set again so the icon picks up the new width.
        levelView.iconView.setLayoutParams(this.params);
    }
}

/*
 * Downscales a loaded chat picture with BitmapUtils.processChatBitmap and keys the result by the
 * message's display URL plus a "/downscale" suffix. A display URL u therefore gives "u/downscale",
 * distinct from the bare URL. The holder's context is read on each transform.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;

class ImgDownscaleTransformation implements ImageManager.Transformation {
    final AnchorLiveImgViewItem holder;
    final PictureMessage message;

    ImgDownscaleTransformation(AnchorLiveImgViewItem imgHolder, PictureMessage imageMessage) {
        this.holder = imgHolder;
        this.message = imageMessage;
    }

    @Override
    public Bitmap transfrom(Bitmap bitmap) {
        return BitmapUtils.processChatBitmap(holder.context, bitmap);
    }

    @Override
    public String key() {
        return this.message.getDisplayUrl() + "/downscale";
    }
}

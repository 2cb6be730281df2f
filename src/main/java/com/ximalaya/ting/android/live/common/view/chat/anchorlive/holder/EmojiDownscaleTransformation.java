/*
 * Downscales a loaded emoji bitmap for the chat list and gives the processed result a cache key of
 * its own. EmojiGifViewHolder.bindImage passes it to the image load together with
 * EmojiGifDisplayCallback.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;

class EmojiDownscaleTransformation implements ImageManager.Transformation {
    final EmojiGifViewHolder holder;
    final GiftEmojiMessage message;

    EmojiDownscaleTransformation(EmojiGifViewHolder holder, GiftEmojiMessage messageImpl) {
        this.holder = holder;
        this.message = messageImpl;
    }

    @Override
    public Bitmap transfrom(Bitmap bitmap) {
        // Reads the holder's context at call time; how far the bitmap is scaled is decided by
        // processChatBitmap.
        return BitmapUtils.processChatBitmap(holder.context, bitmap);
    }

    @Override
    public String key() {
        // The suffix keeps the key apart from the bare URL: a raw media URL u yields
        // "u/downscale".
        return this.message.getRawMediaUrl() + "/downscale";
    }
}

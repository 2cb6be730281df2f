/*
 * Receives the result of the load started in displayImage3 for one image view. When the view was
 * not already sized from the message's dimensions and a bitmap arrived, it sizes the view from the
 * bitmap. Each side is clamped to defaultWidth through clampWidth and applied via
 * setImageLayoutParams.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.ChatForegroundImageView;

class ImageSizeCallback implements ImageManager.DisplayCallback {
    final ImageItemView2 owner;
    final boolean alreadySetSize;
    final ChatForegroundImageView imageView;

    ImageSizeCallback(ImageItemView2 owner, boolean alreadySetSize, ChatForegroundImageView imageView) {
        this.owner = owner;
        this.alreadySetSize = alreadySetSize;
        this.imageView = imageView;
    }

    @Override
    public void onCompleteDisplay(String imageUri, Bitmap loadedImage) {
        LiveHelper.Logger2.log("bitmap size, after onCompleteDisplay, isAlreadySetSize: " + alreadySetSize + ", thread: " + Thread.currentThread().getName());
        if (!alreadySetSize && loadedImage != null) {
            int height = loadedImage.getHeight();
            int width = loadedImage.getWidth();
            // Example with defaultWidth at 170 px: a 100x400 bitmap gets WRAP_CONTENT width and
            // 170 height.
            owner.setImageLayoutParams(owner.clampWidth(width, ImageItemView2.defaultWidth), owner.clampWidth(height, ImageItemView2.defaultWidth));
        } else if (loadedImage == null) {
            // A failed load hands over to ImageItemDefaultImageRunnable on the main thread.
            owner.mainHandler.post(new ImageItemDefaultImageRunnable(this));
        }
    }
}

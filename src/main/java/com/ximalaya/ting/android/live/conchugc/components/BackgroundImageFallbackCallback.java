/*
 * Second-stage callback for the static background image. When the image view reports a displayed
 * bitmap, the MP4 video background is hidden; a null bitmap restores the previous background for
 * the owner's URL.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class BackgroundImageFallbackCallback implements ImageManager.DisplayCallback {
    final BackgroundImageDisplayCallback owner;

    BackgroundImageFallbackCallback(BackgroundImageDisplayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap != null) {
            owner.component.hideMp4Background();
        } else {
            owner.component.restorePreviousBackground(owner.backgroundUrl);
        }
    }
}

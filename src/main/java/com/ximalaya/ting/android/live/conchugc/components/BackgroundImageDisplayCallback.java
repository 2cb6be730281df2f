/*
 * Handles the result of loading a static room background. On success it shows the image in the
 * component's background view, with BackgroundImageFallbackCallback receiving that display's
 * outcome, and blurs the bitmap into the room background. A null bitmap reverts the room to its
 * previous background.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;

class BackgroundImageDisplayCallback implements ImageManager.DisplayCallback {
    final UGCBackgroundComponent component;
    final String backgroundUrl;

    BackgroundImageDisplayCallback(UGCBackgroundComponent component, String backgroundUrl) {
        this.component = component;
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap != null) {
            ImageManager.from(component.backgroundImage.getContext()).displayImage(
                    component.backgroundImage, backgroundUrl, -1, new BackgroundImageFallbackCallback(this));
            LiveDrawableUtil.setBlurBackground(component.rootView.getContext(), bitmap);
        } else {
            component.restorePreviousBackground(backgroundUrl);
        }
    }
}

/*
 * Image-load callback that puts the loaded bitmap into the fragment's background view and then
 * calls initVideoRouter. A null bitmap is reported through the fragment callback's onLoadFail and
 * stops there, so the video router is not initialised.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class CoverDisplayCallback implements ImageManager.DisplayCallback {
    final VideoFireworkFragment fragment;

    CoverDisplayCallback(VideoFireworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (bitmap == null) {
            if (fragment.callback != null) {
                fragment.callback.onLoadFail();
            }
            return;
        }

        if (fragment.backgroundView != null) {
            fragment.backgroundView.setVisibility(View.VISIBLE);
            fragment.backgroundView.setImageBitmap(bitmap);
        }

        fragment.initVideoRouter();
    }
}

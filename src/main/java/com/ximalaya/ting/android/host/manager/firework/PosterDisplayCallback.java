/*
 * Image-load callback that shows a loaded bitmap in the fragment's cover view and then calls
 * initVideoView. Unlike CoverDisplayCallback, a null bitmap ends the chain silently, with no
 * failure callback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class PosterDisplayCallback implements ImageManager.DisplayCallback {
    final VideoFireworkFragment fragment;

    PosterDisplayCallback(VideoFireworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (fragment.coverView != null) {
            fragment.coverView.setImageBitmap(bitmap);
            fragment.coverView.setVisibility(View.VISIBLE);
        }

        fragment.initVideoView();
    }
}

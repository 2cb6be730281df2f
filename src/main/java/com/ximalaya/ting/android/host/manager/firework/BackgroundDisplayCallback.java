/*
 * Shows a loaded bitmap as the cover of a video firework page and then starts the video. A null
 * bitmap leaves both the cover and playback untouched.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class BackgroundDisplayCallback implements ImageManager.DisplayCallback {
    final FireworkForVideoFragment fragment;

    BackgroundDisplayCallback(FireworkForVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (this.fragment.videoCover != null) {
            this.fragment.videoCover.setImageBitmap(bitmap);
            this.fragment.videoCover.setVisibility(View.VISIBLE);
        }
        // The video starts even when videoCover is null, so a page without a cover view still
        // plays.
        this.fragment.startVideo();
    }
}

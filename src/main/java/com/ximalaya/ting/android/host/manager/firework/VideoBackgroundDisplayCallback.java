/*
 * Handles the background image load for a video firework page. A null bitmap reports a load
 * failure to the fragment and stops. Otherwise the background is shown and the fragment's
 * loadCover is called.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class VideoBackgroundDisplayCallback implements ImageManager.DisplayCallback {
    final FireworkForVideoFragment fragment;

    VideoBackgroundDisplayCallback(FireworkForVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (bitmap == null) {
            this.fragment.onLoadFail();
            return;
        }
        if (this.fragment.videoBackground != null) {
            this.fragment.videoBackground.setVisibility(View.VISIBLE);
            this.fragment.videoBackground.setImageBitmap(bitmap);
        }
        // loadCover is called even when videoBackground is null, so cover loading does not depend
        // on the background view.
        this.fragment.loadCover();
    }
}

/*
 * Receives a decoded frame-sequence drawable from GifHelper and plays it in the new-like popup's
 * animation view. It stores the drawable on the window so the dismiss listener can stop it later.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.GifHelper;

class GifLoadCallback implements GifHelper.LoadCallback {

    final HomeNewLikeWindow window;

    GifLoadCallback(HomeNewLikeWindow window) {
        this.window = window;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // A load that finishes after the popup has closed is dropped, so no animation starts on a
        // hidden view.
        if (!window.popupWindow.isShowing()) {
            return;
        }
        if (drawable != null) {
            window.frameDrawable = drawable;
            window.animationView.setImageDrawable(window.frameDrawable);
            window.frameDrawable.start();
        }
    }
}

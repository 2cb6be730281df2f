/*
 * When the frame-sequence drawable finishes playing, this listener reaches back through its load
 * callback to the fragment and removes the match-flow view's background.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.support.rastermill.FrameSequenceDrawable;

class GifFinishedListener implements FrameSequenceDrawable.OnFinishedListener {
    final GifLoadCallback callback;

    GifFinishedListener(GifLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(FrameSequenceDrawable drawable) {
        callback.fragment.matchFlowView.setBackground(null);
    }
}

/*
 * Receives the decoded loading animation and stores it on the adapter. If a loading image view has
 * already been created, it also shows the animation there.
 */
package com.ximalaya.ting.android.gif.adapter;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;

class DrawableLoadCallback implements Helper.LoadCallback {

    final RecommendWordAdapter adapter;

    DrawableLoadCallback(RecommendWordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        adapter.loadingDrawable = drawable;
        if (adapter.loadingImageView != null) {
            adapter.loadingImageView.setImageDrawable(adapter.loadingDrawable);
        }
    }
}

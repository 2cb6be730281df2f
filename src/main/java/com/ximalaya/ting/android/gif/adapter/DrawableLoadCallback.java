package com.ximalaya.ting.android.gif.adapter;

import android.support.rastermill.FrameSequenceDrawable;
import com.ximalaya.ting.android.framework.manager.GifHelper;

class DrawableLoadCallback implements GifHelper.LoadCallback {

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

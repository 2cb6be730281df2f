/*
 * Receives the loaded frame-sequence drawable and stores it in the fragment's shared flowDrawable
 * field, where HeaderAnimatorListener later shows and starts it. It also attaches a finish
 * listener that clears that background again.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.GifHelper;

class GifLoadCallback implements GifHelper.LoadCallback {
    final SpaceMeetHomeFragment2 fragment;

    GifLoadCallback(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        fragment.flowDrawable = drawable;
        fragment.flowDrawable.setOnFinishedListener(new GifFinishedListener(this));
    }
}

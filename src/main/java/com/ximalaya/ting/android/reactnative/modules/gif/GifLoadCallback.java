/*
 * Receives the animation GifHelper decodes for a path and shows it on the ImageView captured at
 * construction, so each load targets the view that requested it.
 */
package com.ximalaya.ting.android.reactnative.modules.gif;

import android.support.rastermill.FrameSequenceDrawable;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import android.widget.ImageView;

class GifLoadCallback implements GifHelper.LoadCallback {

    final GifViewManager manager;
    final ImageView view;

    GifLoadCallback(GifViewManager manager, ImageView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}

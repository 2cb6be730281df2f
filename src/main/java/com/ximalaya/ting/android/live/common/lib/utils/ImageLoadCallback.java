/*
 * Completion callback for a FrameSequenceDrawable load. A non-null drawable is installed in the
 * image view and the view's tag is set to the given string in the same step, while a null result
 * leaves the view unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.widget.ImageView;

final class ImageLoadCallback implements Helper.LoadCallback {
    final ImageView imageView;
    final String tag;

    ImageLoadCallback(ImageView imageView, String tag) {
        this.imageView = imageView;
        this.tag = tag;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
        if(frameSequenceDrawable != null){
            imageView.setImageDrawable(frameSequenceDrawable);
            imageView.setTag(tag);
        }
    }
}

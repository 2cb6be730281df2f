/*
 * Drag variant that moves the photo only vertically and never shrinks it; scale stays 1
 * throughout.
 */
package com.ximalaya.ting.android.feed.imageviewer.drag;

import android.widget.ImageView;

public class SimplePhotoDragGesture extends PhotoDragGesture {

    @Override
    protected void setPosition(float newX, float newY) {
        ImageView imageView = getPhotoView();
        imageView.setY(newY);
    }

    @Override
    protected void updateScale(float rawX, float rawY) {
        scale = 1;
    }
}

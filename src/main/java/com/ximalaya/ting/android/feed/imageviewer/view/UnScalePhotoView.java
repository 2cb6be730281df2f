/*
 * An IPhotoView that never zooms. Every setter is a no-op, getScale always reports 1, the maximum
 * and medium scales report 0, and getView returns the view itself, so callers can treat a plain
 * image view like a zoomable one.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class UnScalePhotoView extends AppCompatImageView implements IPhotoView {

    public UnScalePhotoView(Context context) {
        super(context);
    }

    @Override
    public void setZoomable(boolean zoomable) {
    }

    @Override
    public void setMinimumScale(float minimumScale) {
    }

    @Override
    public float getMaximumScale() {
        return 0;
    }

    @Override
    public void setMaximumScale(float maximumScale) {
    }

    @Override
    public void setMediumScale(float mediumScale) {
    }

    @Override
    public float getMediumScale() {
        return 0;
    }

    @Override
    public void setNeedToFitScreen(boolean need) {
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public ImageView getView() {
        return this;
    }
}

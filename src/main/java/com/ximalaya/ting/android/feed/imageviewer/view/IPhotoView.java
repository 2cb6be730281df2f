package com.ximalaya.ting.android.feed.imageviewer.view;

import android.widget.ImageView;

/**
 * The viewer's image view: zoomable where the app hands in a photo view, plain otherwise.
 */
public interface IPhotoView {
    void setZoomable(boolean zoomable);

    void setMinimumScale(float minimumScale);

    float getMaximumScale();

    void setMaximumScale(float maximumScale);

    void setMediumScale(float mediumScale);

    float getMediumScale();

    /** Tall images: the medium zoom fills the screen width. */
    void setNeedToFitScreen(boolean need);

    float getScale();

    ImageView getView();
}

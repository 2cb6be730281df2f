/*
 * Forwards gestures from uCrop's overlay to the fragment's crop image view. A double tap animates
 * a zoom to the view's next target scale, and a pinch applies the detector's scale factor. While
 * cropImageView is null, both return false, so the gesture is reported as unhandled. Moves and
 * updates of the crop rectangle are ignored.
 */
package com.ximalaya.ting.android.host.fragment;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.OverlayView;

class ImageCropGestureListener implements OverlayView.GestureListener {
    final ImageCropFragment fragment;

    ImageCropGestureListener(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (fragment.cropImageView == null) {
            return false;
        }
        float nextScale = fragment.cropImageView.getDoubleTapTargetScale();
        // The zoom is centred on the tap coordinates and animated over 200 ms, so the tapped spot
        // stays under the finger.
        fragment.cropImageView.zoomImageToPosition(nextScale, e.getX(), e.getY(), 200L);
        return true;

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector, float x, float y) {
        if (fragment.cropImageView == null) {
            return false;
        }
        // getScaleFactor is the change since the previous scale event, not an absolute scale. For
        // example, 1.1 means grow by ten percent about the focus point (x, y).
        fragment.cropImageView.postScale(detector.getScaleFactor(), x, y);
        return true;
    }

    @Override
    public void onCropRectMoved(RectF floatRect, RectF intRect) {

    }

    @Override
    public void onCropRectUpdated(RectF floatRect) {

    }
}

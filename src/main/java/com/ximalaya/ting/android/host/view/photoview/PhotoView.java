/*
 * Shows a drawable through two matrices. The base matrix fits the picture to the view, and the
 * supp matrix holds the user's zoom and pan; their product goes to setImageMatrix. Gestures change
 * only the supp matrix. A new drawable, frame size, fit mode, or zoom being turned off rebuilds
 * the base matrix and clears the supp matrix.
 */
package com.ximalaya.ting.android.host.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user can zoom (pinch, or double tap through medium and maximum scale) and move.
 * The picture starts fitted to the view.
 */
public class PhotoView extends ImageView {
    /**
     * Scales are relative to the fitted picture, where 1 means fitted.
     */
    private float mMinimumScale = 1f;
    private float mMediumScale = 1.75f;
    private float mMaximumScale = 3f;
    private boolean mNeedToFitScreen;
    private boolean mZoomable = true;

    /**
     * Fits the drawable to the view and is rebuilt by updateBaseMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan, applied after the base matrix; getScale reads its x scale.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getScale() * detector.getScaleFactor();
                // A pinch step that would leave the range is dropped, not clamped: at scale 2.8, a
                // factor of 1.1 gives 3.08 and nothing changes.
                if (target >= mMinimumScale && target <= mMaximumScale) {
                    mSuppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Double tap steps from 1 to 1.75, from anything between 1.75 and just under 3 to
                // 3, and from 3 or more back to 1. From scale 2 the picture grows by 1.5 around
                // the tap.
                float target = scale < mMediumScale ? mMediumScale : scale < mMaximumScale ? mMaximumScale : mMinimumScale;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags move the picture only while it is zoomed past the minimum. The offsets are
                // negated so the picture follows the finger.
                if (getScale() > mMinimumScale) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * Whether pinches, double taps and drags zoom and move the picture; off, it stays fitted.
     */
    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        // Turning zoom off resets both matrices, which returns the picture to its fitted state.
        if (!zoomable) {
            updateBaseMatrix();
        }
    }

    public float getMinimumScale() {
        return mMinimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        mMinimumScale = minimumScale;
    }

    public float getMediumScale() {
        return mMediumScale;
    }

    public void setMediumScale(float mediumScale) {
        mMediumScale = mediumScale;
    }

    public float getMaximumScale() {
        return mMaximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaximumScale = maximumScale;
    }

    /**
     * Whether the picture is fitted to the view's width (else to the whole view).
     */
    public void setNeedToFitScreen(boolean needToFitScreen) {
        mNeedToFitScreen = needToFitScreen;
        updateBaseMatrix();
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size refits the picture and discards the user's zoom.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, or with zoom off, ImageView's own touch handling applies.
        if (getDrawable() == null || !mZoomable) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void updateBaseMatrix() {
        if (mBaseMatrix == null) {
            // Called from the superclass constructor before fields are set; setFrame updates it later.
            return;
        }
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // With no drawable, no view size yet, or no intrinsic size, both matrices stay as
        // identity.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (mNeedToFitScreen) {
            // For a width fit, a 540x600 picture in a 1080x1920 view scales by 2 to 1200 tall and
            // moves down (1920 - 1200) / 2 = 360. A picture taller than the view stays at the top.
            float scale = getWidth() / src.width();
            mBaseMatrix.postScale(scale, scale);
            float height = src.height() * scale;
            if (height < getHeight()) {
                mBaseMatrix.postTranslate(0, (getHeight() - height) / 2f);
            }
        } else {
            // CENTER keeps the aspect ratio, fits the whole picture and centres it.
            mBaseMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Supp is concatenated after base, so gesture focus points are in view coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}

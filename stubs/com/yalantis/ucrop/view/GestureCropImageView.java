// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The image under the crop frame: dragged and pinched by the user (when enabled), kept covering the frame, and
 * cropped to what the frame holds.
 */
public class GestureCropImageView extends TransformImageView {

    interface CropBoundsListener {
        void onAspectRatioChanged(float ratio);
    }

    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private CropBoundsListener cropBoundsListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomImageToPosition(getDoubleTapTargetScale(), e.getX(), e.getY(), 200L);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setCropBoundsListener(CropBoundsListener listener) {
        this.cropBoundsListener = listener;
    }

    void setCropRect(RectF rect) {
        // The target aspect ratio is left as it was here, while uCrop's setCropRect also sets it
        // to the rect's width over height.
        cropRect.set(rect);
        if (bitmap != null) {
            setImageToWrapCropBounds();
        }
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    /** Moves and zooms back at once here: no animation runs, so the duration is not used. */
    public void setImageToWrapCropBoundsAnimDuration(long durationMs) {
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        // A ratio of 0 is kept and passed on as given here, while uCrop, once an image is shown,
        // takes the image's own width-to-height ratio for 0.
        this.targetAspectRatio = targetAspectRatio;
        if (cropBoundsListener != null) {
            cropBoundsListener.onAspectRatioChanged(targetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    protected void onImageLoaded() {
        currentMatrix.reset();
        if (!cropRect.isEmpty()) {
            setImageToWrapCropBounds();
        }
    }

    private float minScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    public float getDoubleTapTargetScale() {
        // Each double tap here doubles the scale, capped at the max, while uCrop multiplies it by
        // a root of the max-to-min scale ratio.
        return Math.min(getCurrentScale() * 2, minScale() * maxScaleMultiplier);
    }

    /** rotate by the angle about the frame's centre */
    public void postRotate(float deltaAngle) {
        if (rotateEnabled) {
            postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        }
    }

    /** zoom to the scale about the point; done at once */
    public void zoomImageToPosition(float scale, float centerX, float centerY, long durationMs) {
        float current = getCurrentScale();
        if (current > 0) {
            postScale(scale / current, centerX, centerY);
        }
    }

    /** scale by the factor about the point, within the min and max scale */
    @Override
    public void postScale(float deltaScale, float px, float py) {
        if (!scaleEnabled) {
            return;
        }
        float target = getCurrentScale() * deltaScale;
        float min = minScale();
        float max = min * maxScaleMultiplier;
        // A step past a bound is cut to land on the bound here, while uCrop skips a step that
        // would pass the min or max scale.
        if (target < min) {
            deltaScale = min / getCurrentScale();
        } else if (target > max) {
            deltaScale = max / getCurrentScale();
        }
        super.postScale(deltaScale, px, py);
    }

    /** Scales and moves the image so that it covers the frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF image = imageRect();
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (scale > 1f) {
            currentMatrix.postScale(scale, scale, image.centerX(), image.centerY());
            image = imageRect();
        }
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        currentMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // Only pinches, drags and double taps are read here, so a two-finger turn does not rotate
        // the image, unlike uCrop, which also turns it by a rotation gesture when rotation is
        // enabled.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Draws what the frame holds (at most the max result size) and writes it to the output
     * Uri off the main thread; the callback is told the result on the main thread, with the frame's offset and
     * size in the image's pixels.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        // The image is cropped where it stands here, while uCrop first moves it, without
        // animation, to cover the frame.
        if (bitmap == null || cropRect.isEmpty() || imageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("no image to crop"));
            return;
        }
        float outScale = 1f;
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
            outScale = Math.min(1f, Math.min(maxResultImageSizeX / cropRect.width(), maxResultImageSizeY / cropRect.height()));
        }
        final int width = Math.max(1, Math.round(cropRect.width() * outScale));
        final int height = Math.max(1, Math.round(cropRect.height() * outScale));
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix drawMatrix = new Matrix(currentMatrix);
        drawMatrix.postTranslate(-cropRect.left, -cropRect.top);
        drawMatrix.postScale(outScale, outScale);
        canvas.drawBitmap(bitmap, drawMatrix, null);

        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        RectF inImage = new RectF(cropRect);
        inverse.mapRect(inImage);
        final int offsetX = Math.round(inImage.left);
        final int offsetY = Math.round(inImage.top);
        final Uri output = imageOutputUri;
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    OutputStream out = getContext().getContentResolver().openOutputStream(output);
                    if (out == null) {
                        throw new IOException("cannot open " + output);
                    }
                    try {
                        result.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onCropFailure(failure);
                        } else {
                            callback.onBitmapCropped(output, offsetX, offsetY, width, height);
                        }
                    }
                });
            }
        });
    }
}

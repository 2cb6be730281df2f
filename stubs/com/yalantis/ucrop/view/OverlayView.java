// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The crop frame over the image: the outside dimmed (as a rectangle or a circle), the frame and its grid. The
 * frame keeps the target aspect ratio, centred. With a gesture listener the overlay takes the touches and hands
 * double taps and pinches to it; without one they go on to the image.
 */
public class OverlayView extends View {

    /** Told of the gestures on the overlay and of frame changes (the app's fork). */
    public interface GestureListener {
        boolean onDoubleTap(MotionEvent e);

        /** scale about x, y */
        boolean onScale(ScaleGestureDetector detector, float x, float y);

        /** frame moved, in float and whole pixels */
        void onCropRectMoved(RectF floatRect, RectF intRect);

        /** frame changed */
        void onCropRectUpdated(RectF floatRect);
    }

    interface CropRectListener {
        void onCropRectUpdated(RectF cropRect);
    }

    private final RectF cropViewRect = new RectF();
    private final Path circlePath = new Path();
    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetAspectRatio = 1f;
    private boolean freestyleCropForceSquareEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int cropGridRowCount = 2;
    private int cropGridColumnCount = 2;
    private GestureListener gestureListener;
    private CropRectListener cropRectListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dimmedPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return gestureListener != null && gestureListener.onDoubleTap(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return gestureListener != null && gestureListener.onScale(detector, detector.getFocusX(), detector.getFocusY());
            }
        });
    }

    void setCropRectListener(CropRectListener listener) {
        this.cropRectListener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        // A ratio of 0 or below becomes 1 here, while uCrop keeps the value as given.
        this.targetAspectRatio = targetAspectRatio > 0 ? targetAspectRatio : 1f;
        if (getWidth() > 0) {
            setupCropBounds();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setupCropBounds();
        }
    }

    private void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float ratio = freestyleCropForceSquareEnabled ? 1f : targetAspectRatio;
        float frameWidth = width;
        float frameHeight = width / ratio;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratio;
        }
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        cropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        circlePath.reset();
        circlePath.addCircle(cropViewRect.centerX(), cropViewRect.centerY(), Math.min(frameWidth, frameHeight) / 2, Path.Direction.CW);
        if (cropRectListener != null) {
            cropRectListener.onCropRectUpdated(cropViewRect);
        }
        if (gestureListener != null) {
            gestureListener.onCropRectUpdated(cropViewRect);
        }
        invalidate();
    }

    /** The frame is not dragged here; it stays centred at the target aspect ratio. */
    public void setFreestyleCropEnabled(boolean enabled) {
    }

    public void setFreestyleCropForceSquareEnabled(boolean enabled) {
        this.freestyleCropForceSquareEnabled = enabled;
    }

    public void setDimmedColor(int color) {
        dimmedPaint.setColor(color);
    }

    public void setCircleDimmedLayer(boolean circle) {
        this.circleDimmedLayer = circle;
    }

    public void setShowCropFrame(boolean show) {
        this.showCropFrame = show;
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean show) {
        this.showCropGrid = show;
    }

    public void setCropGridRowCount(int count) {
        this.cropGridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        this.cropGridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        if (circleDimmedLayer) {
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedPaint.getColor());
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < cropGridRowCount + 1; i++) {
                float y = cropViewRect.top + cropViewRect.height() * i / (cropGridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i < cropGridColumnCount + 1; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (cropGridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
    }
}

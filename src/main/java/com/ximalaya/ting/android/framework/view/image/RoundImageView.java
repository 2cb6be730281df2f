/*
 * Rounds the image by clipping the canvas to a round-rect path that is rebuilt from the view's
 * size on each draw. The radius is capped at half the shorter side. onDraw clips only the image
 * and strokes the border, when a radius or border width is set. draw also clips the background
 * when setRoundBackground is on. While the view is pressed and setHasPressDownShade is on, a
 * translucent shade is painted over everything.
 */
package com.ximalaya.ting.android.framework.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to rounded corners (a circle when the radius is half the side or more), with an
 * optional border.
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float borderWidth;
    /**
     * Defaults to true and is read back through isUseCache.
     */
    private boolean useCache = true;
    private boolean roundBackground;
    private boolean hasPressDownShade;
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Black at alpha 0x33, about a fifth opaque.
        shadePaint.setColor(0x33000000);
    }

    /**
     * Whether the background is clipped to the same rounded shape as the image.
     */
    public void setRoundBackground(boolean roundBackground) {
        this.roundBackground = roundBackground;
        invalidate();
    }

    /**
     * Whether the image darkens while it is pressed.
     */
    public void setHasPressDownShade(boolean hasPressDownShade) {
        this.hasPressDownShade = hasPressDownShade;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The shade is drawn in draw, so the view must redraw whenever its pressed state changes.
        if (hasPressDownShade) {
            invalidate();
        }
    }

    private void updateClipPath() {
        bounds.set(0, 0, getWidth(), getHeight());
        // For example, a 100x60 view with radius 50 gets 30, so each short side becomes a full
        // semicircle; a square view with a radius of at least half its side becomes a circle.
        float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Needs a radius above 0; a border width alone does not clip the background.
        if (roundBackground && cornerRadius > 0) {
            updateClipPath();
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
        if (hasPressDownShade && isPressed()) {
            // Drawn over the full rectangle after the clip is restored, so the shade is not
            // rounded.
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        }
    }

    public void setCornerRadius(float radius) {
        // Radius in pixels; 0 or below turns rounding off unless a border is set.
        cornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Whether the image loader may hand this view an image from its memory cache.
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseCache() {
        return useCache;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With neither a radius nor a border, the image is drawn as ImageView would draw it,
        // without clipping.
        if (cornerRadius <= 0 && borderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // Same cap as updateClipPath; a border with radius 0 gives a plain rectangular clip.
        float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            // The stroke is centred on its path, so the rect is inset by half the width and the
            // radius cut by the same amount to keep the whole border inside the view. For example,
            // width 4 and radius 20 draw the border 2 pixels in with radius 18.
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, Math.max(0, radius - half), Math.max(0, radius - half), borderPaint);
        }
    }
}

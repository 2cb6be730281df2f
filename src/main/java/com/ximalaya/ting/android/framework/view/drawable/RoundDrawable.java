/*
 * Paints the bitmap through a clamped BitmapShader. The shader's local matrix is rebuilt from the
 * bounds and scale type whenever either changes. draw fills drawRect with that shader as an oval,
 * or in the shape drawRounded gives, which subclasses may override. When the border width is above
 * 0, a border is stroked over the same shape. While the state holds state_pressed, a colour set by
 * setPressDownColor is laid on top in that shape.
 */
package com.ximalaya.ting.android.framework.view.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners (an oval when asked), scaled by the scale type, with an
 * optional border.
 */
public class RoundDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    protected float cornerRadius;
    private final float borderWidth;
    private final boolean oval;
    /**
     * Only CENTER_CROP and FIT_XY get their own handling; every other type is treated as
     * FIT_CENTER.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays false until setPressDownColor is called, so before then the drawable does not track
     * state.
     */
    private boolean hasPressColor;
    private boolean pressed;

    public RoundDrawable(Bitmap bitmap, float cornerRadius, float borderWidth, int borderColor, boolean oval) {
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.oval = oval;
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    /**
     * The colour laid over the image, in its shape, while the view it is in is pressed.
     */
    public void setPressDownColor(int color) {
        pressPaint.setColor(color);
        hasPressColor = true;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return hasPressColor || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Only the presence of state_pressed matters. The method invalidates and returns true only
        // when that flag flips, so other state changes cost no redraw.
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
                break;
            }
        }
        if (nowPressed != pressed) {
            pressed = nowPressed;
            invalidateSelf();
            return true;
        }
        return false;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // A null scale type falls back to FIT_CENTER, and the shader is rebuilt at once from the
        // current bounds.
        this.scaleType = scaleType != null ? scaleType : ImageView.ScaleType.FIT_CENTER;
        updateShader(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader(bounds);
    }

    private void updateShader(Rect bounds) {
        drawRect.set(bounds);
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // With an empty bitmap or empty bounds, the matrix keeps its previous value while drawRect
        // still takes the new bounds.
        if (bw <= 0 || bh <= 0 || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float sx = bounds.width() / bw;
        float sy = bounds.height() / bh;
        shaderMatrix.reset();
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // For example, a 100x50 bitmap in 200x200 bounds gives sx 2 and sy 4, so the scale is
            // 4. The 400x200 image is shifted left by 100 and spills past both sides, which
            // drawRect clips off.
            float scale = Math.max(sx, sy);
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(bounds.left + (bounds.width() - bw * scale) / 2f,
                    bounds.top + (bounds.height() - bh * scale) / 2f);
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            shaderMatrix.setScale(sx, sy);
            shaderMatrix.postTranslate(bounds.left, bounds.top);
        } else {
            // The same 100x50 bitmap in 200x200 gives scale 2, a 200x100 image moved down by 50.
            // drawRect then shrinks to that area, so the rounded corners hug the image rather than
            // the bounds.
            float scale = Math.min(sx, sy);
            shaderMatrix.setScale(scale, scale);
            float dx = (bounds.width() - bw * scale) / 2f;
            float dy = (bounds.height() - bh * scale) / 2f;
            shaderMatrix.postTranslate(bounds.left + dx, bounds.top + dy);
            drawRect.set(bounds.left + dx, bounds.top + dy, bounds.right - dx, bounds.bottom - dy);
        }
        // The shader object is kept; only its local matrix is replaced.
        bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(drawRect, borderPaint);
            }
        } else {
            drawRounded(canvas, drawRect, bitmapPaint);
            // The stroke is centred on drawRect's edge, so half its width falls outside the image
            // area.
            if (borderWidth > 0) {
                drawRounded(canvas, drawRect, borderPaint);
            }
        }
        // Drawn last, so the press colour covers both the image and the border.
        if (hasPressColor && pressed) {
            if (oval) {
                canvas.drawOval(drawRect, pressPaint);
            } else {
                drawRounded(canvas, drawRect, pressPaint);
            }
        }
    }

    protected void drawRounded(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the parts outside the rounded shape are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}

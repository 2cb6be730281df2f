/*
 * The drawable is clipped to a rounded or circular path. When the shadow is enabled, that path is
 * inset by the shadow radius and first filled with a blurred halo. The setters only store values;
 * nothing is redrawn until the caller invalidates.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角（或圆形）图片，可在外圈画一圈阴影光晕。图片画在留出阴影宽度后的区域内。
 * 各 set 方法返回自身以便连写，改完后调用 invalidate() 生效。
 */
public class ShadowRoundImageView extends AppCompatImageView {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean circle;
    private float radius;
    private float shadowRadius;
    private int shadowColor = Color.GRAY;
    private boolean shadowEnabled;

    public ShadowRoundImageView(Context context) {
        this(context, null);
    }

    public ShadowRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Software rendering is used so that the shadow layer and clipPath are both drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public ShadowRoundImageView setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ShadowRoundImageView setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShadowRoundImageView setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowRoundImageView setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowRoundImageView setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100×100 view with shadow 6 gives the rect 6..94, and in circle mode the
        // corner is 44. When the shadow is disabled, the radius is ignored and there is no inset.
        float inset = shadowEnabled ? shadowRadius : 0;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float corner = circle ? Math.min(rect.width(), rect.height()) / 2f : radius;
        clipPath.reset();
        clipPath.addRoundRect(rect, corner, corner, Path.Direction.CW);
        // The path is filled in the shadow colour with the shadow layer on. The image, clipped to
        // the same path, is painted over it, so the fill shows only through transparent parts of
        // the image and the blur shows outside the path.
        if (shadowEnabled && shadowRadius > 0) {
            shadowPaint.setColor(shadowColor);
            shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            canvas.drawPath(clipPath, shadowPaint);
        }
        // save and restore keep the clip from leaking into anything drawn after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

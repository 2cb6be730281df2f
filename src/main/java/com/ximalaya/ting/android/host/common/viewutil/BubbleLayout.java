/*
 * The padding reserves room for the shadow on every side and, at the bottom, for the look as well.
 * onDraw builds one path, the rounded rectangle plus a triangle hanging below its bottom edge, and
 * fills it with a single paint. That paint carries the optional gray shadow layer and, when an
 * image is set, a bitmap shader stretched over the whole view. Setters that change the reserved
 * space go through updatePadding; the others only invalidate.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 气泡背景的容器：圆角矩形加底部的小尖角（look）。尖角的左边缘距左侧 lookPosition，宽 lookWidth、高 lookLength；
 * 设了背景图时气泡用图片铺满，否则为白色。子 view 放在气泡内（尖角不占内容区）。
 */
public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Matrix mMatrix = new Matrix();

    private int mShadowRadius;
    private int mBubbleRadius;
    private int mLookLength;
    private int mLookWidth;
    private int mLookPosition;
    private Bitmap mBubbleImageBg;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, and the bubble would never be painted without this.
        setWillNotDraw(false);
        // Software rendering is used so the paint's shadow layer is drawn for the path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setColor(Color.WHITE);
    }

    public void setShadowRadius(int shadowRadius) {
        mShadowRadius = shadowRadius;
        // The shadow blurs by the same radius it pads, with no offset. A radius of 0 or below
        // removes it.
        if (shadowRadius > 0) {
            mPaint.setShadowLayer(shadowRadius, 0, 0, Color.GRAY);
        } else {
            mPaint.clearShadowLayer();
        }
        updatePadding();
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
        invalidate();
    }

    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
        invalidate();
    }

    public void setLookPosition(int lookPosition) {
        mLookPosition = lookPosition;
        invalidate();
    }

    public void setBubbleImageBg(Bitmap bubbleImageBg) {
        mBubbleImageBg = bubbleImageBg;
        mPaint.setShader(bubbleImageBg == null ? null
                : new BitmapShader(bubbleImageBg, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Example: shadow 8 and look 12 give padding 8, 8, 8, 20, so children stay inside the rounded
     * rectangle and clear of the tip.
     */
    private void updatePadding() {
        setPadding(mShadowRadius, mShadowRadius, mShadowRadius, mShadowRadius + mLookLength);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: height 100, shadow 8 and look 12 give a rectangle bottom of 80 and a tip at 92.
        float bottom = height - mShadowRadius - mLookLength;
        mRect.set(mShadowRadius, mShadowRadius, width - mShadowRadius, bottom);
        mPath.reset();
        mPath.addRoundRect(mRect, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
        if (mLookLength > 0 && mLookWidth > 0) {
            // The triangle starts 1 px inside the rectangle, so the two shapes overlap and leave
            // no seam.
            mPath.moveTo(mLookPosition, bottom - 1);
            mPath.lineTo(mLookPosition + mLookWidth / 2f, bottom + mLookLength);
            mPath.lineTo(mLookPosition + mLookWidth, bottom - 1);
            mPath.close();
        }
        if (mBubbleImageBg != null && mBubbleImageBg.getWidth() > 0 && mBubbleImageBg.getHeight() > 0) {
            // The bitmap is stretched to the full view, shadow and look areas included. Example: a
            // 100×50 image in a 200×100 view is scaled by 2 on both axes.
            mMatrix.setScale((float) width / mBubbleImageBg.getWidth(), (float) height / mBubbleImageBg.getHeight());
            mPaint.getShader().setLocalMatrix(mMatrix);
        }
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}

/*
 * Draws a toggle switch that flips its checked state on click, the toggling coming from
 * CompoundButton. With bitmaps set and applyBitmaps called, it draws a base bitmap and places the
 * on or off bitmap at the right or left edge. Otherwise it draws a pill-shaped track, orange when
 * checked and grey when not, with a white round knob. The bitmap setters only store bitmaps;
 * drawing and measuring switch to them only after applyBitmaps sets useBitmaps and asks for a new
 * layout.
 */
package com.ximalaya.ting.android.host.view.bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 开关按钮：点击切换选中状态。设置了图片（setBgBitmap 等后 applyBitmaps）时，
 * 底图上画关闭态图或滑块图；否则画圆角轨道和圆形滑块，打开时轨道为橙色。
 */
public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = Color.parseColor("#f86442");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap bgBitmap;
    private Bitmap offBitmap;
    private Bitmap normalBitmap;
    private Bitmap maskBitmap;
    /**
     * Set only by applyBitmaps; while false, the stored bitmaps are ignored by both onMeasure and
     * onDraw.
     */
    private boolean useBitmaps;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clicks must reach the view for CompoundButton to toggle the checked state on each tap.
        setClickable(true);
        // Removing the default button drawable and background leaves onDraw as the only source of
        // the switch's look.
        setButtonDrawable(null);
        setBackground(null);
    }

    public SwitchButton setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        return this;
    }

    public SwitchButton setOffBitmap(Bitmap bitmap) {
        this.offBitmap = bitmap;
        return this;
    }

    public SwitchButton setNormalBitmap(Bitmap bitmap) {
        this.normalBitmap = bitmap;
        return this;
    }

    public SwitchButton setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
        return this;
    }

    /**
     * 以设置的图片绘制，尺寸取底图（或遮罩图）的大小
     */
    public SwitchButton applyBitmaps() {
        useBitmaps = bgBitmap != null || maskBitmap != null;
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        // The mask bitmap wins for sizing, while onDraw prefers bgBitmap as the base, so the two
        // may differ when both are set.
        Bitmap size = maskBitmap != null ? maskBitmap : bgBitmap;
        if (useBitmaps && size != null) {
            w = size.getWidth();
            h = size.getHeight();
        } else {
            // Without bitmaps the content size is a fixed 48 x 28 dp track.
            w = BaseUtil.dp2px(getContext(), 48);
            h = BaseUtil.dp2px(getContext(), 28);
        }
        // Padding is added around the content size, and resolveSize lets an exact or at-most size
        // from the parent override it.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (useBitmaps) {
            Bitmap base = bgBitmap != null ? bgBitmap : maskBitmap;
            canvas.drawBitmap(base, left, top, paint);
            Bitmap state = isChecked() ? normalBitmap : offBitmap;
            if (state != null) {
                // The checked bitmap sits flush against the right padding edge and the unchecked
                // one against the left, which makes a sliding-knob look from two still images.
                float x = isChecked() ? right - state.getWidth() : left;
                // The state bitmap is centred vertically within the padded area: (content height -
                // bitmap height) / 2 below the top.
                canvas.drawBitmap(state, x, top + (bottom - top - state.getHeight()) / 2, paint);
            }
            return;
        }
        float height = bottom - top;
        rect.set(left, top, right, bottom);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        // Corner radii of half the height turn the rectangle into a pill with round ends.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        // The knob is 2 dp smaller in radius than the track's half height; at 28 dp high it has a
        // 12 dp radius and leaves a 2 dp rim.
        float radius = height / 2 - BaseUtil.dp2px(getContext(), 2);
        // The knob's centre is half a height in from the right edge when checked and from the left
        // edge when not, so it fits inside the round end of the pill.
        float cx = isChecked() ? right - height / 2 : left + height / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }
}

/*
 * Rounded emotion thumbnail that can draw a translucent highlight mask, an optional stroke and a
 * package label strip over its image, and that tells a tap from a long press. When long press is
 * enabled, onTouchEvent arms a 300 ms message on longPressHandler. Releasing before it fires
 * counts as a click, while releasing after it closes the preview popup that showPreview builds.
 * Moving beyond the touch slop cancels both. EmotionPanel sets and clears the highlight to mark
 * the thumbnail a search came from.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;

/**
 * 预览图片的ImageView。
 */
public class PreviewImageView extends RoundImageView {

    private static final int STATE_NONE = 0;

    /**
     * Reused between previews; dismissed on detach and at the end of a gesture.
     */
    PopupWindow previewPopup;

    /**
     * Hold time before message 0 is delivered to longPressHandler.
     */
    private static final long LONG_PRESS_DELAY_MS = 300;
    private EmotionM.Emotion emotion;
    private boolean longPressEnabled = false;


    boolean attached = false;
    /**
     * True from down to up while long press is enabled; reset on every up or cancel.
     */
    boolean pressed = false;
    /**
     * While true, a new down arms no timer; every up or cancel resets it.
     */
    boolean longPressTriggered = false;

    private boolean highlighted = false;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String pkgLabel = "";
    private Handler longPressHandler = new PreviewHandler(this, Looper.getMainLooper());
    private int downX = 0;
    private int downY = 0;
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF maskRect = new RectF();
    private RectF labelRect = new RectF();
    /**
     * Stroke width in dp and stroke colour as a resource id; both must be non-zero for the stroke
     * to be drawn.
     */
    private int strokeWidthDp = 0;
    private int strokeColorRes = 0;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF strokeRect = new RectF();
    /**
     * Corner radius in px for the mask and stroke, also passed to setCornerRadius in the
     * constructor. Field initializers run after the super constructor, so getContext already
     * returns the context here.
     */
    private int cornerRadius = BaseUtil.dp2px(getContext(), 5);
    private int touchSlop;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes a preview that is still showing so the popup does not stay on screen after the
        // view leaves its window.
        attached = false;
        if (previewPopup != null) {
            previewPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 先绘制蒙层
        if (highlighted) {
            // The mask covers the whole canvas with the same rounded corners as the image.
            maskPaint.setColor(Color.parseColor("#80f3f4f5"));
            maskRect.left = 0;
            maskRect.top = 0;
            maskRect.right = canvas.getWidth();
            maskRect.bottom = canvas.getHeight();
            canvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, maskPaint);
        }

        // 再绘制描边
        if (strokeWidthDp != 0 && strokeColorRes != 0) {
            strokePaint.setColor(ContextCompat.getColor(getContext(), strokeColorRes));
            strokePaint.setStyle(Paint.Style.STROKE);
            // The width is converted from dp on each draw.
            strokePaint.setStrokeWidth(BaseUtil.dp2px(getContext(), strokeWidthDp));

            strokeRect.left = 0;
            strokeRect.top = 0;
            strokeRect.right = canvas.getWidth();
            strokeRect.bottom = canvas.getHeight();
            canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
        }

        // 绘制标签
        if (!TextUtils.isEmpty(pkgLabel)) {
            // The label strip is the bottom 20dp of the view.
            labelRect.top = canvas.getHeight() - BaseUtil.dp2px(getContext(), 20);;
            labelRect.left = 0;
            labelRect.bottom = canvas.getHeight();
            labelRect.right = canvas.getWidth();
            int cornerRadius = BaseUtil.dp2px(getContext(), 5);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.host_blue_b34990e2));
            canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, fillPaint);
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.host_white));
            textPaint.setTextSize(BaseUtil.sp2px(getContext(), 12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centres the text vertically in the strip: the baseline is the strip's middle shifted
            // by half the font's top and bottom metrics. With top 100, bottom 160 and metrics top
            // -38 and bottom 10, it gives (260 - 10 + 38) / 2 = 144.
            int baseline = (int) (labelRect.bottom + labelRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            // Text wider than the view is cut with an ellipsis at the end.
            CharSequence ellipsized = TextUtils.ellipsize(pkgLabel, textPaint, canvas.getWidth(), TextUtils.TruncateAt.END);
            canvas.drawText(ellipsized, 0, ellipsized.length(), labelRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept for the slop test on up. True is returned so the rest
                // of the gesture reaches this view even when long press is off.
                downX = (int) event.getX();
                downY = (int) event.getY();
                if (longPressEnabled) {
                    pressed = true;
                    // A timer is armed only when none is pending and no long press is in effect,
                    // so repeated downs don't stack messages.
                    if (!longPressHandler.hasMessages(0) && !longPressTriggered) {
                        longPressHandler.sendEmptyMessageDelayed(0, LONG_PRESS_DELAY_MS);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When x or y moved past the touch slop since down, the gesture ends without a
                // click: the timer is cancelled, the preview closed and the highlight cleared.
                boolean up = Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
                if (up) {
                    if (longPressHandler.hasMessages(0)) {
                        longPressHandler.removeMessages(0);
                    }
                    pressed = false;
                    if (previewPopup != null && previewPopup.isShowing()) {
                        previewPopup.dismiss();
                    }
                    longPressTriggered = false;
                    setHighlighted(false);
                    return true;
                }
                // A message still pending means release before the delay, and with long press off
                // every release lands here. A showing preview is closed; otherwise the click
                // listener runs and false is returned, which leaves the highlight as it is.
                pressed = false;
                if (longPressHandler.hasMessages(0) || !longPressEnabled) {
                    longPressHandler.removeMessages(0);
                    if (previewPopup != null && previewPopup.isShowing()) {
                        previewPopup.dismiss();
                    } else {
                        callOnClick();
                        return false;
                    }
                }
                // Release after the long press fired: the preview is closed, and the flag and
                // highlight are reset.
                if (previewPopup != null && previewPopup.isShowing()) {
                    previewPopup.dismiss();
                }
                longPressTriggered = false;
                setHighlighted(false);
                return true;
        }

        return super.onTouchEvent(event);
    }

    public void setEmotion(EmotionM.Emotion emotion) {
        this.emotion = emotion;
    }

    /**
     * 设置表情包名称
     */
    public void setPkgLabel(String pkgLabel) {
        this.pkgLabel = pkgLabel;
    }


    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Slop in px from the system configuration, used by the distance test in onTouchEvent.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setCornerRadius(cornerRadius);
    }


    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    /**
     * Builds fresh content on each call inside a reused popup of 120x128dp. Padding of 15dp on
     * three sides and 23dp at the bottom leaves 90x90dp for the image (120-30, 128-38). The gif
     * thumbnail is loaded when present, else the main image. No show call is made here; the popup
     * size goes to the image callback. With no emotion set, nothing is loaded.
     */
    final void showPreview() {
        if (previewPopup == null) {
            previewPopup = new PopupWindow(getContext());
        }

        FrameLayout content = new FrameLayout(getContext());
        content.setBackgroundResource(R.drawable.host_bg_emotion_preview);
        content.setPadding(
                BaseUtil.dp2px(getContext(), 15),
                BaseUtil.dp2px(getContext(), 15),
                BaseUtil.dp2px(getContext(), 15),
                BaseUtil.dp2px(getContext(), 23)
        );
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BaseUtil.dp2px(getContext(), 90), BaseUtil.dp2px(getContext(), 90));
        lp.gravity = Gravity.START | Gravity.TOP;
        content.addView(image, lp);
        previewPopup.setContentView(content);
        previewPopup.setBackgroundDrawable(new ColorDrawable(0));
        int width = BaseUtil.dp2px(getContext(), 120);
        int height = BaseUtil.dp2px(getContext(), 128);
        previewPopup.setWidth(width);
        previewPopup.setHeight(height);

        if (emotion != null) {
            ImageManager.from(getContext()).displayImage(
                    image,
                    TextUtils.isEmpty(emotion.gif_thumb) ? emotion.main : emotion.gif_thumb,
                    -1,
                    new PreviewPopupShowCallback(this, width, height)
            );
        }
    }

    public void setHighlighted(boolean highlighted) {
        // postInvalidate allows calls from off the UI thread; the mask changes on the next draw.
        this.highlighted = highlighted;
        postInvalidate();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Width in dp and colour resource id; nothing is redrawn here, so the values show at the next
     * draw.
     */
    public void setStroke(int strokeWidth, int strokeColor) {
        this.strokeWidthDp = strokeWidth;
        this.strokeColorRes = strokeColor;
    }


}

/*
 * Shows a number that climbs from a start count to an end count, for the running total of gifts
 * sent. A centered TextView stays invisible until counting starts. setAnimating(true) then runs a
 * linear ValueAnimator from beginCount/endCount up to 1, and setProgress renders a fraction as
 * prefix, count and suffix. beginCount and endCount are read when counting starts, and prefix and
 * suffix each time text is built. Attaching and detaching the view adds and removes the update
 * listener.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 数量增加动画，用于礼物赠送的数字叠加
 */
public class GiftContinuousSendCountView extends FrameLayout implements Animator.AnimatorListener {
    /**
     * Kept at MIN_DURATION or above. The animator keeps its own default duration until setDuration
     * accepts a value.
     */
    private int duration = MIN_DURATION;
    protected String prefix, suffix;
    protected int lastProgress = -1;
    protected int currentCount = 0;

    protected int lastCount = -1;
    private TextView textView;
    private static final int MIN_DURATION = 300;
    private int beginCount = 0;
    private int endCount;

    protected ValueAnimator animator;

    protected StringBuilder textBuilder = new StringBuilder();

    public GiftContinuousSendCountView(@NonNull Context context) {
        super(context);
        textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        this.addView(textView);

        //默认不显示
        textView.setVisibility(View.INVISIBLE);
        // Counts show as "x5", "x20" and so on unless the prefix is replaced or cleared.
        setPrefix("x");

        //计数
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(this);
    }

    private void startCounting() {
        // The animation starts at the fraction already reached: beginCount 5 and endCount 20 give
        // 0.25, so the text starts at x5 rather than x1.
        float start = (float) beginCount / (float) endCount;
        animator.setFloatValues(start, 1);
        textView.setVisibility(View.VISIBLE);
        // A running count is cancelled and started again from the new start fraction.
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    private void stopCounting() {
        if (animator != null) {
            animator.cancel();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes every update listener, so one is added again here. Clearing first
        // keeps the constructor's listener from being doubled on the first attach.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ProgressUpdateListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            if (animator.isRunning())
                animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setAnimating(boolean animating) {
        if (animating) {
            startCounting();
        } else {
            stopCounting();
        }
    }

    public void setBeginCount(int count) {
        this.beginCount = count;
    }

    public void setColor(String color) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        // Shorter values are ignored, including the 0 sent for an unset prop, and the previous
        // duration stays.
        if (duration >= MIN_DURATION) {
            this.duration = duration;
            if (animator != null)
                animator.setDuration(duration);
        }
    }

    public void setEndCount(int count) {
        this.endCount = count;
    }

    public void setFontFamily(String fontFamily) {
        if (TextUtils.isEmpty(fontFamily)) return;

        // A bare family name is looked up as a .ttf asset under fonts: "Digits" becomes
        // fonts/Digits.ttf. A missing asset is caught, and the typeface is left unchanged.
        if (!fontFamily.endsWith(".ttf")) {
            fontFamily += ".ttf";
        }
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts" + File.separator + fontFamily);
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFontSize(float size) {
        textView.setTextSize(size);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    protected void setProgress(float progress) {
        // The builder is reused on every call and cleared first, so no text from the previous
        // value remains.
        textBuilder.setLength(0);

        if (!TextUtils.isEmpty(prefix)) {
            textBuilder.append(prefix);
        }
        // The text changes only once the value reaches 1. At endCount 20 and progress 0.04 the
        // value is 0.8, so the previous text stays.
        if (endCount * progress >= 1) {
            // The product is truncated: endCount 20 at progress 0.37 gives 7.4, shown as x7.
            textBuilder.append((int) (endCount * progress));
            if (!TextUtils.isEmpty(suffix)) {
                textBuilder.append(suffix);
            }
            textView.setText(textBuilder.toString());
        }
    }

    public void setShadowColor(String shadowColor) {
        if (TextUtils.isEmpty(shadowColor))
            return;
        try {
            // Shadow radius 4 and a downward offset of 2 are fixed, and only the color comes from
            // the prop. An unparseable color leaves the previous shadow unchanged.
            textView.setShadowLayer(4f, 0f, 2f, Color.parseColor(shadowColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }


    /**
     * These lifecycle callbacks do nothing, so the displayed count depends only on update events.
     */
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

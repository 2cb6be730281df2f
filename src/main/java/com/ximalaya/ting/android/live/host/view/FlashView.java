/*
 * An image view that slides a flash image horizontally over a progress distance. startFlash builds
 * a ValueAnimator from 0 to that distance; its updates go to TranslationUpdateListener and its end
 * events to FlashAnimatorListener. setReverse flips the direction and swaps the image, and it must
 * be called before startFlash, which reads the direction.
 */
package com.ximalaya.ting.android.live.host.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class FlashView extends AppCompatImageView {


    /**
     * The flash image's width, 120 dp converted to pixels. Progress shorter than this does not
     * animate.
     */
    private int flashWidthPx;
    private ValueAnimator flashAnimator;
    private TranslateAnimation translateAnimation;
    private float translateValue = 0;

    private int startOffset;
    boolean hasAnimated;

    private int parentWidth;                   // 父容器宽度

    private boolean reverseDirection;         // 是否反向
    private float travelDistance;             // 行程距离



    public FlashView(Context context) {
        super(context);
        initView(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int getScreenWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public int getWidthPx() {
        return flashWidthPx;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            ViewGroup parent = (ViewGroup) getParent();
            // This assumes the parent is a ViewGroup. The width is taken only once the view has a
            // positive size.
            parentWidth = parent.getWidth();
        }
    }

    private void initView(Context context) {
        setScaleType(ScaleType.FIT_XY);
        flashWidthPx = BaseUtil.dp2px(context, 120.0F);
    }

    public void startFlash(float progress) {
        if (progress < flashWidthPx) {
            return;
        }
        // A flash already running is not restarted.
        if (flashAnimator != null && flashAnimator.isRunning()) {
            return;
        }
        long duration;
        float xValue = progress - flashWidthPx;
        if (reverseDirection) {
            // The duration is 1.5 ms per pixel of travel, clamped to 200–600 ms. Example: a travel
            // of 240 px gives 360 ms, and 40 px gives 60 ms, which is raised to 200 ms.
            duration = Math.abs((long) (xValue * 1.5));
            // In reverse, the same distance is travelled toward the left.
            xValue = -xValue;
        } else {
            duration = Math.abs((long) (xValue * 1.5));
        }
        hasAnimated = true;
        if (duration < 200) {
            duration = 200;
        } else if (duration > 600) {
            duration = 600;
        }
        travelDistance = xValue;
        flashAnimator = ValueAnimator.ofFloat(0, xValue);
        flashAnimator.setDuration(duration);
        flashAnimator.addUpdateListener(new TranslationUpdateListener(this));
        flashAnimator.addListener(new FlashAnimatorListener(this));
        flashAnimator.start();
    }

    /**
     * Returns this for chaining. The image is replaced only when reversing.
     */
    public FlashView setReverse(boolean reverseDirection, int res) {
        this.reverseDirection = reverseDirection;
        if (this.reverseDirection) {
            setImageResource(res);
        }
        return this;
    }

    /**
     * A no-op listener, so a subclass overrides only the callbacks it needs.
     */
    public static class EmptyAnimatorListener implements ValueAnimator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}

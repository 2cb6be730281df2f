/*
 * A LottieAnimationView that keeps playback in step with visibility. playAnimation records the
 * wish to play in shouldResume and starts only when both the view and its window are visible.
 * Hiding the view pauses a running animation and remembers it, and showing it again resumes it;
 * pauseAnimation and cancelAnimation clear the wish. Exceptions from setLayerType and from the
 * visibility handling are printed and reported to LogAspect instead of propagating, through join
 * points built once in the class initializer.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

public class XmLottieAnimationView extends LottieAnimationView {
    /**
     * The static block below must stay after these initializers, or the nulls would overwrite the
     * built join points.
     */
    private static JoinPoint.StaticPart layerTypeJoinPoint = null;
    private static JoinPoint.StaticPart visibilityJoinPoint = null;

    /**
     * True when an animation should run once the view is shown again.
     */
    private boolean shouldResume = false;

    static {
        initJoinPoints();
    }

    public XmLottieAnimationView(Context context) {
        super(context);
    }

    public XmLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("XmLottieAnimationView.java", XmLottieAnimationView.class);
        layerTypeJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 36);
        visibilityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 56);
    }

    @Override
    public void setLayerType(int layerType, @Nullable Paint paint) {
        try {
            super.setLayerType(layerType, paint);
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(layerTypeJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // This sits in finally so LogAspect is told even if printing fails.
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void playAnimation() {
        // Set even while hidden, so that onVisibilityChanged can start the animation later.
        shouldResume = true;
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            super.playAnimation();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        shouldResume = false;
    }

    @Override
    public void cancelAnimation() {
        super.cancelAnimation();
        shouldResume = false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility != VISIBLE) {
                // Records whether it was running, so only an animation that was playing resumes.
                shouldResume = isAnimating();
                if (isAnimating()) {
                    // Calls super.pauseAnimation, not the override, which would clear
                    // shouldResume.
                    super.pauseAnimation();
                }
            } else if (shouldResume) {
                // Goes through the override, so the window visibility check applies again.
                playAnimation();
            }
        } catch (Exception exception) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(visibilityJoinPoint, this, exception);
            try {
                exception.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }
}

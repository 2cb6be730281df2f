/*
 * The panel stays GONE while closed. Opening makes it visible, places it one height above its
 * resting place and animates translationY to 0. Closing animates it up by its own height, then
 * hides it and resets the translation. The showing flag changes when a call starts, not when its
 * animation ends. So isShowing reports where the panel is heading during a slide, and a repeated
 * open or close call is ignored.
 */
package com.ximalaya.ting.android.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel that slides down from the top over the page (openPullDownPanel) and back up
 * (closePullDownPanel); the callback is told once each slide has ended. It starts closed.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {
    /**
     * Length in milliseconds of both the open and the close slide.
     */
    private static final int ANIMATION_DURATION = 250;

    public interface Callback {
        /** The panel starts to slide down. */
        default void onStartPullDown() {
        }

        void onCompletePullDown();

        void onCompletePullBack();
    }

    private Callback callback;
    /**
     * True from the start of an open until the start of the next close; it is the target state,
     * not whether a slide is running.
     */
    private boolean showing;
    private boolean disallowIntercept;

    public MultiDirectionSlidingDrawer(Context context) {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Whether touches always go on to the panel's children (true) or may be taken by the panel.
     */
    public void disallowInterceptTouchEvent(boolean disallow) {
        this.disallowIntercept = disallow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disallow is false, interception falls back to FrameLayout's default.
        return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }

    public void openPullDownPanel() {
        if (showing) {
            return;
        }
        showing = true;
        if (callback != null) {
            callback.onStartPullDown();
        }
        setVisibility(VISIBLE);
        // A panel that was never laid out has height 0, so it starts in place and no slide is
        // seen; with a height of 300 it starts at -300 and slides down 300 pixels.
        float from = getHeight() > 0 ? -getHeight() : 0;
        setTranslationY(from);
        animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onCompletePullDown();
                }
            }
        }).start();
    }

    public void closePullDownPanel() {
        if (!showing) {
            return;
        }
        // Cleared before the animation, so a second close during the slide returns early.
        showing = false;
        animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden first, then put back to its resting offset so a gone panel
                // keeps no translation.
                setVisibility(GONE);
                setTranslationY(0);
                if (callback != null) {
                    callback.onCompletePullBack();
                }
            }
        }).start();
    }
}

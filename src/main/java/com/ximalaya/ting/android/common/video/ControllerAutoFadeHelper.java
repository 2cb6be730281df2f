/*
 * Fades a set of controller views in and out by alpha and hides them after a delay posted on the
 * main handler. The helper is itself the Runnable posted for 3000 ms; when it runs, it fades the
 * views out. timerScheduled tracks whether a post is pending, and autoHideArmed makes
 * startAutoHide schedule only once until cancelAutoHide clears it. AutoFadeEndListener and
 * AutoFadeHideListener receive this helper when a fade starts.
 */
package com.ximalaya.ting.android.common.video;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ControllerAutoFadeHelper implements Runnable {

    View[] views;
    /**
     * While true, animateFade ignores every call; this class only ever sets it.
     */
    boolean animating;
    private Handler handler;
    private boolean autoHideArmed;
    private boolean timerScheduled;
    private static final int HIDE_DELAY_MS = 3000;

    IViewHideCallback hideCallback;

    public ControllerAutoFadeHelper(@NonNull View... views) {
        this.views = views;
        this.handler = ThreadUtil.getMainHandler();
    }

    public void cancelAutoHide() {
        autoHideArmed = false;
        if (timerScheduled) {
            handler.removeCallbacks(this);
        }
        timerScheduled = false;
    }

    /**
     * Restarts the countdown: any pending post is removed first, so repeated calls push the hide
     * back instead of stacking posts.
     */
    public void scheduleAutoHide() {
        if (timerScheduled) {
            handler.removeCallbacks(this);
        }
        handler.postDelayed(this, HIDE_DELAY_MS);
        timerScheduled = true;
    }

    @Override
    public void run() {
        // Cleared first because the post has already fired, so a later removePendingHide has
        // nothing to remove.
        timerScheduled = false;
        if (views != null) {
            fadeControllers(false);
        }
    }

    public void startAutoHide() {
        if (!autoHideArmed) {
            autoHideArmed = true;
            scheduleAutoHide();
        }
    }

    /**
     * Switches at once without animation; hiding also drops any pending auto-hide, and the
     * callback gets the inverse of visible.
     */
    public void setControllerVisible(boolean visible) {
        if (visible) {
            setViewsAlpha(1.0f);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, views);
        } else {
            setViewsAlpha(0.0f);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, views);
            removePendingHide();
        }
        if (hideCallback != null) {
            hideCallback.onHideChange(!visible);
        }
    }

    public void fadeControllers(boolean show) {
        animateFade(show, true);
    }

    public void animateFade(boolean show, boolean delayHide) {
        if (animating) {
            return;
        }
        XmLogger2.log("xm_conch", "fadeTarget show " + show + " autoHide " + delayHide);

        // Showing notifies the callback first, then fades from alpha 0 to 1; delayHide goes to the
        // end listener.
        if (show) {
            if (hideCallback != null) {
                hideCallback.onHideChange(false);
            }
            setViewsAlpha(0f);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, views);
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
            anim.addListener(new AutoFadeEndListener(this, delayHide));
            anim.addUpdateListener(valueAnimator -> setViewsAlpha(valueAnimator.getAnimatedFraction()));
            animating = true;
            anim.start();
        } else {
            // Hiding removes the pending timer so it cannot start a second fade, and forces the
            // views visible so the fade to 0 can be seen.
            removePendingHide();
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, views);
            ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
            anim.addListener(new AutoFadeHideListener(this));
            anim.addUpdateListener(valueAnimator -> setViewsAlpha(1 - valueAnimator.getAnimatedFraction()));
            animating = true;
            anim.start();
        }
    }

    private void setViewsAlpha(float alpha) {
        // Null entries in views are skipped, so a partly filled array is tolerated.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public void removePendingHide() {
        if (timerScheduled) {
            handler.removeCallbacks(this);
        }
        timerScheduled = false;
    }

    public void setHideCallback(IViewHideCallback callback) {
        hideCallback = callback;
    }

    public interface IViewHideCallback {
        void onHideChange(boolean isHide);
    }
}

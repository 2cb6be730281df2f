/*
 * Wraps an AnimatorSet that scales a view's scaleX and scaleY in lockstep and is built through
 * createPulse or createBounce. The set plays its ObjectAnimators together. The array kept beside
 * it lets duration, keyframe values and repeat count be changed on each child. Listeners attach to
 * the set, and cancelSilently raises a flag they can read to tell that cancel apart from others.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewScaleAnimator {
    private ObjectAnimator[] animators;
    private AnimatorSet animatorSet;
    /**
     * True only while cancelSilently is running, so a listener's cancel or end callback can check
     * isCancelling to recognise that path.
     */
    private boolean cancelling = false;

    private ViewScaleAnimator() {
        animatorSet = new AnimatorSet();
    }

    public static ViewScaleAnimator createPulse(View view, long duration) {
        // Pulse keyframes shrink to 80%, overshoot to 110% and settle at 100%, spaced evenly over
        // the duration by the linear interpolator.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.1f, 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.1f, 1.0f);
        scaleAnimationX.setInterpolator(new LinearInterpolator());
        scaleAnimationY.setInterpolator(new LinearInterpolator());
        scaleAnimationX.setDuration(duration);
        scaleAnimationY.setDuration(duration);

        ViewScaleAnimator scaleAnimator = new ViewScaleAnimator();
        scaleAnimator.setAnimators(scaleAnimationX, scaleAnimationY);

        return scaleAnimator;
    }

    public static ViewScaleAnimator createBounce(View view, long duration) {
        // Bounce starts enlarged at 150%, so the view jumps to 1.5x on start, then drops to 50%,
        // overshoots to 110% and rests at 100%.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 0.5f, 1.1f, 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 0.5f, 1.1f, 1.0f);
        scaleAnimationX.setInterpolator(new LinearInterpolator());
        scaleAnimationY.setInterpolator(new LinearInterpolator());
        scaleAnimationX.setDuration(duration);
        scaleAnimationY.setDuration(duration);

        ViewScaleAnimator scaleAnimator = new ViewScaleAnimator();
        scaleAnimator.setAnimators(scaleAnimationX, scaleAnimationY);

        return scaleAnimator;
    }

    public boolean isCancelling() {
        return cancelling;
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public void cancelSilently() {
        // AnimatorSet.cancel calls the listeners' cancel and end callbacks before it returns, so
        // the flag is already set when they run and is cleared right after.
        cancelling = true;
        cancel();
        cancelling = false;
    }

    public void start() {
        animatorSet.start();
    }

    public void setAnimators(ObjectAnimator... animators) {
        this.animators = animators;
        animatorSet.playTogether(animators);
    }

    public void end() {
        animatorSet.end();
    }

    public void setDuration(long duration) {
        // Changes only the children recorded by setAnimators; before that call it does nothing.
        if (animators != null) {
            for (ObjectAnimator animator : animators) {
                animator.setDuration(duration);
            }
        }
    }

    public void setFloatValues(float... values) {
        if (animators != null) {
            for (ObjectAnimator animator : animators) {
                animator.setFloatValues(values);
            }
        }
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public void addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
    }

    public void setRepeatCount(int value) {
        if (animators != null) {
            for (ObjectAnimator animator : animators) {
                animator.setRepeatCount(value);
            }
        }
    }
}

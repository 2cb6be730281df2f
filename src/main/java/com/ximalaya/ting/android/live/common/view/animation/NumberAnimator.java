/*
 * Wraps an AnimatorSet that plays scaleX and scaleY ObjectAnimators on one view at the same time,
 * with factories for two scale curves. The factories build the animators, and setAnimators stores
 * them and adds them to the set, so that later duration, value and repeat changes reach each
 * animator. start, end and cancel act on the set. cancelSilently raises the cancelling flag only
 * for the length of one cancel call, so listeners can tell that cancel apart from others.
 */
package com.ximalaya.ting.android.live.common.view.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class NumberAnimator {
    private AnimatorSet animatorSet = new AnimatorSet();
    private ObjectAnimator[] animators;
    /**
     * True only while cancelSilently is running cancel, so listeners called during that cancel can
     * check isCancelling.
     */
    private boolean cancelling = false;

    public static NumberAnimator createPulse(View target, long duration) {
        // Pulse keyframes go 1.0, 0.8, 1.1, 1.0; with linear timing and a duration of 300, each of
        // the three segments takes 100 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.8f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.8f, 1.1f, 1.0f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        NumberAnimator numberAnimator = new NumberAnimator();
        numberAnimator.setAnimators(scaleX, scaleY);
        return numberAnimator;
    }

    public static NumberAnimator createBounce(View target, long duration) {
        // Bounce starts oversized at 1.5, drops to 0.5, overshoots to 1.1 and settles at 1.0, so
        // the view jumps to 1.5 as it starts.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 0.5f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 0.5f, 1.1f, 1.0f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(duration);
        scaleY.setDuration(duration);
        NumberAnimator numberAnimator = new NumberAnimator();
        numberAnimator.setAnimators(scaleX, scaleY);
        return numberAnimator;
    }

    /**
     * Instances come only from the factories, so animators is always set before a NumberAnimator
     * is handed out.
     */
    private NumberAnimator() {
    }

    public boolean isCancelling() {
        return this.cancelling;
    }

    public boolean isRunning() {
        return this.animatorSet.isRunning();
    }

    public void cancelSilently() {
        this.cancelling = true;
        cancel();
        this.cancelling = false;
    }

    public void start() {
        this.animatorSet.start();
    }

    public void setAnimators(ObjectAnimator... objectAnimator) {
        // The array is kept so that setDuration, setFloatValues and setRepeatCount can reach each
        // animator after it joins the set.
        this.animators = objectAnimator;
        this.animatorSet.playTogether(objectAnimator);
    }

    public void end() {
        this.animatorSet.end();
    }

    /**
     * Changes each child animator rather than the set; with no animators stored, this does
     * nothing.
     */
    public void setDuration(long duration) {
        ObjectAnimator[] objectAnimatorArr = this.animators;
        if (objectAnimatorArr != null) {
            for (ObjectAnimator animator : objectAnimatorArr) {
                animator.setDuration(duration);
            }
        }
    }

    /**
     * Replaces the keyframes on both axes at once; passing 1.0 and 2.0, for example, gives a plain
     * grow to double size.
     */
    public void setFloatValues(float... values) {
        ObjectAnimator[] objectAnimatorArr = this.animators;
        if (objectAnimatorArr != null) {
            for (ObjectAnimator animator : objectAnimatorArr) {
                animator.setFloatValues(values);
            }
        }
    }

    public void cancel() {
        this.animatorSet.cancel();
    }

    public void addListener(Animator.AnimatorListener listener) {
        this.animatorSet.addListener(listener);
    }

    /**
     * Repeat is set on each child, so the set itself is not repeated.
     */
    public void setRepeatCount(int repeatCount) {
        ObjectAnimator[] objectAnimatorArr = this.animators;
        if (objectAnimatorArr != null) {
            for (ObjectAnimator animator : objectAnimatorArr) {
                animator.setRepeatCount(repeatCount);
            }
        }
    }
}

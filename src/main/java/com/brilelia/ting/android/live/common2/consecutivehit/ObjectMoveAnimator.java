/*
 * Implements MoveAnimator over one ObjectAnimator with a linear interpolator, forwarding most
 * calls straight to it. It listens to its own frames to keep a running flag, and brackets end()
 * with a flag so listeners can detect justCancel.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class ObjectMoveAnimator implements MoveAnimator, ValueAnimator.AnimatorUpdateListener {
    private String moveName;
    private ObjectAnimator animator;
    private boolean justCancelled = false;
    private boolean running = false;
    private int index;

    public ObjectMoveAnimator() {
        animator = new ObjectAnimator();
        animator.setInterpolator(new LinearInterpolator());
        // Registering itself keeps the running flag current; removeAllUpdateListeners also removes
        // this listener, after which the flag stops changing.
        animator.addUpdateListener(this);
    }

    public int getIndex() {
        return index;
    }

    public void addListener(Animator.AnimatorListener animatorListener) {
        animator.addListener(animatorListener);
    }

    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        animator.addUpdateListener(animatorUpdateListener);
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean containListener(Animator.AnimatorListener listener) {
        // Animator.getListeners returns null until a listener is added, hence the check.
        if (animator.getListeners() != null) {
            return animator.getListeners().contains(listener);
        }
        return false;
    }

    public void end() {
        animator.end();
    }

    public String getMoveName() {
        return moveName;
    }

    public ObjectAnimator getRealAnimator() {
        return animator;
    }

    public boolean isJustCancel() {
        return justCancelled;
    }

    /**
     * Needs both the animator running and a frame seen below fraction 1.0, so it is false between
     * start and the first update and after the last frame.
     */
    public boolean isRunning() {
        return animator.isRunning() && running;
    }

    public void justCancel() {
        // end() fires onAnimationEnd synchronously, so listeners run while the flag is true; it is
        // reset right after.
        justCancelled = true;
        end();
        justCancelled = false;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Fraction 1.0 arrives on the last frame, including the final value set by end(), which
        // clears the flag.
        if (animation.getAnimatedFraction() < 1.0) {
            running = true;

        } else {
            running = false;
        }
    }

    public void removeAllListeners() {
        animator.removeAllListeners();
    }

    public void removeAllUpdateListeners() {
        animator.removeAllUpdateListeners();
    }

    public void removeListener(Animator.AnimatorListener animatorListener) {
        animator.removeListener(animatorListener);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setFloatValues(float... values) {
        animator.setFloatValues(values);
    }

    public void setMoveName(String moveName) {
        this.moveName = moveName;
    }

    public void setPropertyName(String propertyName) {
        animator.setPropertyName(propertyName);
    }

    public void setTarget(Object target) {
        animator.setTarget(target);
    }

    @Override
    public void start() {
        animator.start();
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

/*
 * Wraps one ObjectAnimator, set up with a linear interpolator, behind IAnimator and adds an index,
 * a move name and two flags. The constructor registers the wrapper as an update listener, so
 * inProgress tracks whether the latest frame's fraction was below 1. isRunning needs both that
 * flag and the animator's own running state. justCancel raises justCancelling only for the length
 * of a synchronous end() call, so end listeners that call isJustCancel during that call see true.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class AnimatorWrapper implements IAnimator, ValueAnimator.AnimatorUpdateListener {
    private ObjectAnimator animator;
    private int index;
    private String moveName;
    /**
     * inProgress is set only from onAnimationUpdate, and justCancelling is true only while
     * justCancel is running.
     */
    private boolean inProgress = false,justCancelling = false;

    public AnimatorWrapper() {
        animator = new ObjectAnimator();
        animator.setInterpolator(new LinearInterpolator());
        // Registering here makes the wrapper's own flag tracking the first update listener; any
        // others come through addUpdateListener.
        animator.addUpdateListener(this);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public boolean containListener(Animator.AnimatorListener listener) {
        // getListeners() can return null when no listener has been added, so that case reports
        // false instead of searching.
        if (animator.getListeners() != null) {
            return animator.getListeners().contains(listener);
        }
        return false;
    }

    @Override
    public void end() {
        animator.end();
    }

    @Override
    public String getMoveName() {
        return moveName;
    }

    @Override
    public ObjectAnimator getRealAnimator() {
        return animator;
    }

    @Override
    public boolean isJustCancel() {
        return justCancelling;
    }

    @Override
    public boolean isRunning() {
        // A frame at fraction 1 clears inProgress, so on the last frame this already reports false
        // while the animator may still count as running.
        return animator.isRunning() && inProgress;
    }

    // Ends the animation while flagging it so listeners can tell it apart from a normal end.
    @Override
    public void justCancel() {
        justCancelling = true;
        end();
        // The flag is reset right after end() returns, so only listeners run synchronously inside
        // end() observe it as true.
        justCancelling = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: a fraction of 0.4 sets inProgress to true, and the final frame at 1.0 sets it
        // back to false.
        if(valueAnimator.getAnimatedFraction()<1){
            inProgress = true;
        }else{
            inProgress = false;
        }
    }

    @Override
    public void removeAllListeners() {
        animator.removeAllListeners();
    }

    @Override
    public void removeAllUpdateListeners() {
        animator.removeAllUpdateListeners();
    }

    @Override
    public void removeListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    @Override
    public void setDuration(long l) {
        animator.setDuration(l);
    }

    @Override
    public void setFloatValues(float... a) {
        animator.setFloatValues(a);
    }

    @Override
    public void setMoveName(String s) {
        moveName = s;
    }

    @Override
    public void setPropertyName(String s) {
        animator.setPropertyName(s);
    }

    @Override
    public void setTarget(Object o) {
        animator.setTarget(o);
    }

    @Override
    public void start() {
        animator.start();
    }
}

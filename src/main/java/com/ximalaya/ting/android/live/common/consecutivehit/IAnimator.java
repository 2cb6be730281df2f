/*
 * Collects the Animator and ValueAnimator calls that a property animation of the hit pop view
 * uses, plus a move name, so callers can drive every move through one type.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * A property animation of the hit pop view that can also be stopped without notifying its end
 * (justCancel).
 */
public interface IAnimator {

    void addListener(Animator.AnimatorListener listener);

    void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener);

    void cancel();

    boolean containListener(Animator.AnimatorListener listener);

    void end();

    String getMoveName();

    /**
     * Gives the ObjectAnimator itself, for calls this interface does not cover.
     */
    ObjectAnimator getRealAnimator();

    boolean isJustCancel();

    boolean isRunning();

    void justCancel();

    void removeAllListeners();

    void removeAllUpdateListeners();

    void removeListener(Animator.AnimatorListener listener);

    void setDuration(long duration);

    void setFloatValues(float... values);

    /**
     * A label that is stored with the animation and read back through getMoveName.
     */
    void setMoveName(String name);

    void setPropertyName(String name);

    void setTarget(Object target);

    void start();
}

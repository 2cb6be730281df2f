/*
 * Wraps a property animation behind a small interface so callers can configure, start, end or
 * cancel a move and manage its listeners. justCancel ends the move with isJustCancel reporting
 * true during that end, letting end listeners tell a forced stop from a finished one.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public interface MoveAnimator {
    void start();

    boolean isRunning();

    void addUpdateListener(ValueAnimator.AnimatorUpdateListener animatorUpdateListener);

    void end();

    boolean isJustCancel();

    void setFloatValues(float... values);

    void setTarget(Object target);

    void setPropertyName(String propertyName);

    void setDuration(long duration);

    void removeAllUpdateListeners();

    void cancel();

    void justCancel();

    boolean containListener(Animator.AnimatorListener listener);

    ObjectAnimator getRealAnimator();

    void setMoveName(String moveName);

    String getMoveName();

    void addListener(Animator.AnimatorListener animatorListener);

    void removeListener(Animator.AnimatorListener animatorListener);

    void removeAllListeners();
}

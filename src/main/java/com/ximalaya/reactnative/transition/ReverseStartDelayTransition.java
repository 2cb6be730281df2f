package com.ximalaya.reactnative.transition;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.SidePropagation;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Mirrors SidePropagation's delay for disappearing views or ones visible at the start, so they
 * move in the opposite order to appearing views.
 */
public class ReverseStartDelayTransition extends SidePropagation {
    // Negate the delay for views that have no end state or were visible at the start
    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        long delay = super.getStartDelay(sceneRoot, transition, startValues, endValues);
        // A zero delay is returned unchanged, so views with no propagation delay stay at zero.
        if (delay != 0 && (endValues == null || getViewVisibility(startValues) == View.VISIBLE)) {
            return -delay;
        }
        return delay;
    }
}

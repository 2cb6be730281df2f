/*
 * Transition listener that sets a view's scaleX and scaleY back to the values given at
 * construction when the transition ends.
 */
package com.ximalaya.reactnative.transition;

import android.view.View;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

class ScaleRestoreListener extends TransitionListenerAdapter {
    final View view;
    final float scaleX, scaleY;

    ScaleRestoreListener(ItingManager itingManager, View view, float scaleX, float scaleY) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);

        // Detaching here makes the restore happen once per transition.
        transition.removeListener(this);
    }
}

/*
 * Makes the owning runnable's move view visible when the slide-in starts, so the view that
 * FloatingWindow.show added as invisible appears only once the animation is running.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowOnAnimationStartListener extends AnimatorListenerAdapter {
    final FloatingWindowShowRunnable owner;
    ShowOnAnimationStartListener(FloatingWindowShowRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.window.moveView.setVisibility(View.VISIBLE);
    }
}

/*
 * Animator listener for MagneticView that dismisses the popup when an animation starts in
 * dockState 1 and shows the anchor tip when one ends in dockState 2; cancel and repeat do nothing.
 */
package com.ximalaya.ting.android.main.view.other;

import android.animation.Animator;

class MagneticAnimatorListener implements Animator.AnimatorListener {
    final MagneticView view;

    MagneticAnimatorListener(MagneticView v) {
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation still reaches onAnimationEnd, so the tip can show after a cancel.
        if (MagneticAnimatorListener.this.view.dockState == 2) {
            MagneticAnimatorListener.this.view.showAnchorTip();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (MagneticAnimatorListener.this.view.dockState == 1) {
            MagneticAnimatorListener.this.view.dismissPopup();
        }
    }
}

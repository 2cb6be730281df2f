/*
 * Animator listener that sets MoveView.locked while an animation runs and clears it on end or
 * cancel; repeats leave it unchanged.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.animation.Animator;

class MoveViewAnimatorListener implements Animator.AnimatorListener {
    final MoveView moveView;

    MoveViewAnimatorListener(MoveView moveView) {
        this.moveView = moveView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        moveView.locked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        moveView.locked = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel must clear the flag too, or a cancelled animation would leave the view locked.
        moveView.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/*
 * Finishes a LikeDialogView dismissal when its exit animation ends. It removes the backdrop from
 * its parent, clears showing, dismisses the wrapped dialog and resets dismissed to false. Start,
 * cancel and repeat do nothing.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.animation.Animator;

import com.ximalaya.ting.android.host.util.LayoutUtil;

class DismissAnimatorListener implements Animator.AnimatorListener {
    final LikeDialogView dialog;

    DismissAnimatorListener(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LayoutUtil.removeFromParent(dialog.backdrop);
        dialog.showing = false;
        dialog.dialog.dismiss();
        dialog.dismissed = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

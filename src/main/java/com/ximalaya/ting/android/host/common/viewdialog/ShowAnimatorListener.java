/*
 * Finishes a ViewDialog's slide-in. When the animation ends, it clears the animating flag and
 * tells the fake-dialog listener. It fades in the dark overlay only when useOverlay is set, and
 * then passes the dialog to notifyShow.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final ViewDialog dialog;

    ShowAnimatorListener(ViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.setAnimating( false);

        if (this.dialog.mFakeDialogListener != null){
            this.dialog.mFakeDialogListener.onShowAnimationEnd();
        }

        if (dialog.useOverlay){
            this.dialog.fadeInOverlay();
        }

        this.dialog.notifyShow(this.dialog);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}

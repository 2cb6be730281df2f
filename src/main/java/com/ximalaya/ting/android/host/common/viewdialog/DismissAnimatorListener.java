/*
 * Finishes a ViewDialog's slide-out. When the animation ends, it clears the showing and animating
 * flags and hides the content view. It then notifies the fake-dialog listener and then the dismiss
 * listener.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DismissAnimatorListener extends AnimatorListenerAdapter {
    final ViewDialog dialog;

    DismissAnimatorListener(ViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.mShowing = false;
        // Clearing mAnimating here is what lets show and dismiss work again, since both return at
        // once while it is set.
        this.dialog.setAnimating( false);
        this.dialog.mContentView.setVisibility(View.INVISIBLE);
        if (this.dialog.mFakeDialogListener != null){
            this.dialog.mFakeDialogListener.onDismissAnimationEnd();
        }
        if(this.dialog.mDismissListener != null) {
            this.dialog.mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}

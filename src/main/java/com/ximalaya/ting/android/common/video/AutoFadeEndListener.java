/*
 * Animator end callback for a ControllerAutoFadeHelper fade. When an animation finishes, it clears
 * the helper's animating flag. If it was built with hideAfterAnimation true, it then asks the
 * helper to schedule its automatic hide.
 */
package com.ximalaya.ting.android.common.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AutoFadeEndListener extends AnimatorListenerAdapter {
    final ControllerAutoFadeHelper helper;
    final boolean hideAfterAnimation;

    AutoFadeEndListener(ControllerAutoFadeHelper controllerAutoFadeHelper, boolean hideAfterAnimation) {
        this.helper = controllerAutoFadeHelper;
        this.hideAfterAnimation = hideAfterAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.helper.animating = false;
        if (this.hideAfterAnimation) {
            this.helper.scheduleAutoHide();
        }
    }
}

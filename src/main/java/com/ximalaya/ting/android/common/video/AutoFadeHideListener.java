/*
 * Animator end callback for a ControllerAutoFadeHelper hiding fade. Once the animation ends, it
 * clears the helper's animating flag and passes helper.views to ViewStatusUtil.setViewsVisibility
 * with value 4. It then reports the hide through hideCallback.onHideChange(true) when a callback
 * is set.
 */
package com.ximalaya.ting.android.common.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class AutoFadeHideListener extends AnimatorListenerAdapter {
    final ControllerAutoFadeHelper helper;

    AutoFadeHideListener(ControllerAutoFadeHelper controllerAutoFadeHelper) {
        this.helper = controllerAutoFadeHelper;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.helper.animating = false;
        ViewStatusUtil.setViewsVisibility(4, this.helper.views);
        if (this.helper.hideCallback != null) {
            this.helper.hideCallback.onHideChange(true);
        }
    }
}

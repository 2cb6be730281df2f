/*
 * Ties the flash view's visibility to its animation. The view is shown when the animation starts;
 * when it ends or is cancelled, the view is made invisible (keeping its layout space) and its
 * hasAnimated flag is cleared.
 */
package com.ximalaya.ting.android.live.host.view;

import android.animation.Animator;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class FlashAnimatorListener extends FlashView.EmptyAnimatorListener {
    final FlashView flashView;

    FlashAnimatorListener(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel mirrors end, so an interrupted flash leaves the view in the same state as a
        // finished one.
        this.flashView.hasAnimated = false;
        UIStateUtil.setVisibility(4, new View[]{this.flashView});
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.flashView.hasAnimated = false;
        UIStateUtil.setVisibility(4, new View[]{this.flashView});
    }

    @Override
    public void onAnimationStart(Animator animator) {
        UIStateUtil.showViews(this.flashView);
    }
}

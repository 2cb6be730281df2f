/*
 * Keeps a FlashView's state in step with its animator, then relays each event to the view's
 * optional animatorListener. A start makes the view visible. An end or a cancel clears the
 * animating flag and resets the view before the listener hears of it.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class FlashAnimatorAdapter extends FlashView.ListenerBase {
    final FlashView flashView;

    FlashAnimatorAdapter(FlashView flashView) {
        this.flashView = flashView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel does the same cleanup as end, so a cancelled sweep leaves the view just as a
        // finished one does.
        this.flashView.animating = false;
        this.flashView.reset();
        if (this.flashView.animatorListener != null) {
            this.flashView.animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.flashView.animating = false;
        this.flashView.reset();
        if (this.flashView.animatorListener != null) {
            this.flashView.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UIStateUtil.showViews(this.flashView);
        if (this.flashView.animatorListener != null) {
            this.flashView.animatorListener.onAnimationStart(animation);
        }
    }
}

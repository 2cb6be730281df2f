/*
 * When a flash animation ends, keeps LuckyGiftProgressView's flash going while progress has
 * reached the near-open threshold, and hides the flash view otherwise.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.Animator;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class LuckyGiftFlashEndListener extends FlashView.FlashAnimationListener {
    final LuckyGiftProgressView progressView;

    LuckyGiftFlashEndListener(LuckyGiftProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After detach, neither a new flash nor a visibility change is made.
        if (progressView.detached) {
            return;
        }

        // With nearOpenProgress 95, a progress of 95 calls updateFlash at cursorLeft, while 94
        // hides flashView.
        if (progressView.progress >= progressView.nearOpenProgress) {
            progressView.updateFlash(progressView.cursorLeft);
        } else {
            UIStateUtil.hideViews(new View[]{progressView.flashView});
        }
    }
}

/*
 * Attached by onVideoEnded to the 500 ms fade-out; when the fade finishes it tells the view's
 * frameCallback that playback has stopped.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StopAnimatorListener extends AnimatorListenerAdapter {

    final Mp4GiftView view;

    StopAnimatorListener(Mp4GiftView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The field is read when the fade ends, so a callback cleared during the fade is skipped.
        if (view.frameCallback != null)
            view.frameCallback.onStop();
    }
}

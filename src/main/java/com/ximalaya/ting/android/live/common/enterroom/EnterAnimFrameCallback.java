/*
 * Bridges frame-animation events to the LiveEnterAnimNew that owns it by writing its shared flags
 * and view. Together with EnterAnimListener it decides when animStateCallback.onAnimEnd fires.
 * This class sets hasError when the frames stop or fail, and the animator listener sets
 * playbackFailed when its animator ends. Whichever side finishes second makes the call.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;

class EnterAnimFrameCallback implements FrameAnimation.IFrameCallback {
    final LiveEnterAnimNew anim;

    EnterAnimFrameCallback(LiveEnterAnimNew anim) {
        this.anim = anim;
    }

    @Override
    public void onAlphaAnimationStart() {
        anim.animView.setAlpha(1f);
        if (anim.animStateCallback != null) {
            anim.animStateCallback.onAnimStart();
        }
    }

    @Override
    public void onError(int errorType, Object e) {
        anim.removeGiftView();
        anim.hasError = true;
        // animAborted also keeps EnterAnimListener from showing descText if the animator starts
        // after this failure.
        anim.animAborted = true;
        if (anim.animStateCallback != null && anim.playbackFailed) {
            anim.animStateCallback.onAnimEnd();
        }
    }

    @Override
    public void onStart() {
        anim.hasError = false;
        anim.animView.setAlpha(1f);
        if (anim.animStateCallback != null) {
            anim.animStateCallback.onAnimStart();
        }
    }

    @Override
    public void onStop() {
        anim.removeGiftView();
        anim.hasError = true;
        if (anim.animStateCallback != null && anim.playbackFailed) {
            anim.animStateCallback.onAnimEnd();
        }
    }

    @Override
    public void onDestroy() {

    }
}

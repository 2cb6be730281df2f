package com.ximalaya.ting.android.live.common.enterroom;

import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;

/**
 * The entry video of LiveEnterAnim: a failed video is marked skipped and removed; the card
 * animation alone then ends the task.
 */
class FrameCallbackListener implements FrameAnimation.IFrameCallback {
    final LiveEnterAnim anim;

    FrameCallbackListener(LiveEnterAnim anim) {
        this.anim = anim;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onAlphaAnimationStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onError(int code, Object extra) {
        anim.animSkipped = true;
        anim.removeGiftView();
    }
}

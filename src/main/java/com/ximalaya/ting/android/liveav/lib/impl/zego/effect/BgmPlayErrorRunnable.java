/*
 * Carries the error code from BgmPlayerCallback.onPlayError to the main-thread handler, then
 * passes that code to the player's listener, or does nothing if no listener is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm play error task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayErrorRunnable implements Runnable {

    final BgmPlayerCallback owner;
    final int errorCode;

    BgmPlayErrorRunnable(BgmPlayerCallback owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayError(errorCode);
        }
    }
}

/*
 * Posted by BgmPlayerCallback when buffering begins; when run, it forwards onBufferBegin to the
 * player's listener, or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm buffer begin task
 *
 * @see BgmPlayerCallback
 */
class BgmBufferBeginRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmBufferBeginRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onBufferBegin();
        }
    }
}

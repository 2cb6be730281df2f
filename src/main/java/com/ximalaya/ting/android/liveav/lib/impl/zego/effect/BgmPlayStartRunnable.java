/*
 * Posted by BgmPlayerCallback when buffering ends; when run, it forwards onPlayStart to the
 * player's listener, or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm start task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayStartRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmPlayStartRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayStart();
        }
    }
}

/*
 * Posted by BgmPlayerCallback on stop; when run, it forwards onPlayStop to the player's listener,
 * or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm stop task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayStopRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmPlayStopRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayStop();
        }
    }
}

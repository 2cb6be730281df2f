/*
 * Posted by BgmPlayerCallback on pause; when run, it forwards onPlayPause to the player's
 * listener, or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm pause task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayPauseRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmPlayPauseRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayPause();
        }
    }
}

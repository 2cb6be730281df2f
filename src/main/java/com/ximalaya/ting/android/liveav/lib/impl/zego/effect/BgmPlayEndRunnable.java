/*
 * Posted by BgmPlayerCallback when playback ends; when run, it forwards onPlayEnd to the player's
 * listener, or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm play end task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayEndRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmPlayEndRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayEnd();
        }
    }
}

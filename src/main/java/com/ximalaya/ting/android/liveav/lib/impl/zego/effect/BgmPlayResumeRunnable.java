/*
 * Posted by BgmPlayerCallback on resume; when run, it forwards onPlayResume to the player's
 * listener, or does nothing if none is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm resume task
 *
 * @see BgmPlayerCallback
 */
class BgmPlayResumeRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmPlayResumeRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onPlayResume();
        }
    }
}

/*
 * Posted by BgmPlayerCallback when audio begins; when run, it forwards onAudioBegin to the
 * player's listener, or does nothing if no listener is set.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Bgm  audio begin task
 *
 * @see BgmPlayerCallback
 */
class BgmAudioBeginRunnable implements Runnable {

    final BgmPlayerCallback owner;

    BgmAudioBeginRunnable(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.player.callback) {
            owner.player.callback.onAudioBegin();
        }
    }
}

/*
 * Runnable that tells the owner's player callback that playback started, and does nothing if that
 * callback is null when it runs.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

class PlayStartNotifyTask implements Runnable {

    final BgmPlayerCallback owner;

    PlayStartNotifyTask(BgmPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.callback != null) {
            owner.player.callback.onPlayStart();
        }
    }
}

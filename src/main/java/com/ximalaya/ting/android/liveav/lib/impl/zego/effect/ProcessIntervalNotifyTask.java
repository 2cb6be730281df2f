/*
 * Runnable that carries one progress time in milliseconds and passes it to the owner's player
 * callback when it runs, skipping delivery if no callback is set at that moment.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

class ProcessIntervalNotifyTask implements Runnable {

    final BgmPlayerCallback owner;
    final long timeMillis;

    ProcessIntervalNotifyTask(BgmPlayerCallback owner, long timeMillis) {
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        if (owner.player.callback != null) {
            owner.player.callback.onProcessInterval(timeMillis);
        }
    }
}

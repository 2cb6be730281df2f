/*
 * Runnable that captures an index and a position from a finished seek and hands both to the
 * owner's player callback when it runs; nothing happens if that callback is null at that time.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

class SeekCompleteNotifyTask implements Runnable {

    final BgmPlayerCallback owner;
    final int index;
    final long position;

    SeekCompleteNotifyTask(BgmPlayerCallback owner, int index, long position) {
        this.owner = owner;
        this.index = index;
        this.position = position;
    }

    @Override
    public void run() {
        if (owner.player.callback != null) {
            owner.player.callback.onSeekComplete(index, position);
        }
    }
}

/*
 * Hands a seek result, made of an index and a position, to the listener's onSeekComplete; both
 * values are fixed when the task is built, and nothing is sent when the listener, reached through
 * the dispatcher's owner field, is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect seek complete task
 *
 * @see PlayerEventDispatcher
 */
class EffectSeekCompleteRunnable implements Runnable {

    final PlayerEventDispatcher owner;
    final int index;
    final long position;

    EffectSeekCompleteRunnable(PlayerEventDispatcher owner, int index, long position) {
        this.owner = owner;
        this.index = index;
        this.position = position;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onSeekComplete(index, position);
        }
    }
}

/*
 * Runs the onPlayStart notification for a PlayerEventDispatcher event; it reaches the listener
 * through the dispatcher's owner field and does nothing when the listener is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect start task
 *
 * @see PlayerEventDispatcher
 */
class EffectPlayStartRunnable implements Runnable {

    final PlayerEventDispatcher owner;

    EffectPlayStartRunnable(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onPlayStart();
        }
    }
}

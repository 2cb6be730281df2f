/*
 * Runs the onPlayPause notification for a PlayerEventDispatcher event; it reaches the listener
 * through the dispatcher's owner field and does nothing when the listener is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect pause task
 *
 * @see PlayerEventDispatcher
 */
class EffectPlayPauseRunnable implements Runnable {

    final PlayerEventDispatcher owner;

    EffectPlayPauseRunnable(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onPlayPause();
        }
    }
}

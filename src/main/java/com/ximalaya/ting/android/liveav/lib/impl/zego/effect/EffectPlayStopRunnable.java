/*
 * Runs the onPlayStop notification for a PlayerEventDispatcher event; it reaches the listener
 * through the dispatcher's owner field and does nothing when the listener is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect stop task
 *
 * @see PlayerEventDispatcher
 */
class EffectPlayStopRunnable implements Runnable {

    final PlayerEventDispatcher owner;

    EffectPlayStopRunnable(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onPlayStop();
        }
    }
}

/*
 * Runs the onPlayEnd notification for a PlayerEventDispatcher event; it reaches the listener
 * through the dispatcher's owner field and does nothing when the listener is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect end task
 *
 * @see PlayerEventDispatcher
 */
class EffectPlayEndRunnable implements Runnable {

    final PlayerEventDispatcher owner;

    EffectPlayEndRunnable(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onPlayEnd();
        }
    }
}

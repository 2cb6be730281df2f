/*
 * Reports an elapsed value, captured when the task is built, to the listener's onProcessInterval;
 * it reaches the listener through the dispatcher's owner field and does nothing when the listener
 * is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect progress task
 *
 * @see PlayerEventDispatcher
 */
class EffectProgressRunnable implements Runnable {

    final PlayerEventDispatcher owner;
    final long elapsed;

    EffectProgressRunnable(PlayerEventDispatcher owner, long elapsed) {
        this.owner = owner;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onProcessInterval(elapsed);
        }
    }
}

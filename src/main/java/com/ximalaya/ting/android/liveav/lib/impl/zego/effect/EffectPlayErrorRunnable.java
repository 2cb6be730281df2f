/*
 * Passes an error code, fixed when the task is built, to the listener's onPlayError; it reaches
 * the listener through the dispatcher's owner field and does nothing when the listener is null.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * Zego Effect play error task
 *
 * @see PlayerEventDispatcher
 */
class EffectPlayErrorRunnable implements Runnable {

    final PlayerEventDispatcher owner;
    final int errorCode;

    EffectPlayErrorRunnable(PlayerEventDispatcher owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (null != owner.owner.callback) {
            owner.owner.callback.onPlayError(errorCode);
        }
    }
}

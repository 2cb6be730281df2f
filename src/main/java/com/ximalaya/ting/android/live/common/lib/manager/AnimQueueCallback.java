/*
 * A callback created for each task by AnimQueueManager.executeNext. Start and progress only log,
 * while end and error both clear the current resolver and pull the next task, which keeps the
 * queue playing one animation at a time.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class AnimQueueCallback implements AnimQueueManager.IAnimStateCallback {
    final AnimQueueManager manager;

    AnimQueueCallback(AnimQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimStart() {
        LiveHelper.Logger2.log(manager.TAG, "execute onAnimStart");
    }

    @Override
    public void onAnimProgress(float progress) {
        LiveHelper.Logger2.log(manager.TAG, "execute onAnimProgress : " + progress);
    }

    @Override
    public void onAnimEnd() {
        LiveHelper.Logger2.log(manager.TAG, "execute onAnimEnd");
        // Cleared before executeNext, so when the queue is empty no finished resolver is left for
        // switchRoom2 or clearQueue to notify.
        manager.currentResolver = null;
        manager.executeNext();
    }

    @Override
    public void onAnimError() {
        // An error moves the queue on the same way a normal end does, so one failed animation does
        // not block the tasks behind it.
        LiveHelper.reportError("BigGift", manager.TAG + " execute onAnimError", true);
        manager.currentResolver = null;
        manager.executeNext();
    }
}

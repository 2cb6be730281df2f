/*
 * Starts the live emoji manager's data load once, the next time the queue this handler is added to
 * goes idle.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.MessageQueue;

import com.ximalaya.ting.android.live.common.input.manager.LiveEmojiManager;

class EmojiLoadIdleHandler implements MessageQueue.IdleHandler {
    final EmojiLoadTask loadTask;

    EmojiLoadIdleHandler(EmojiLoadTask task) {
        loadTask = task;
    }

    @Override
    public boolean queueIdle() {
        LiveEmojiManager.getInstance().loadData();
        // Returning false unregisters the handler after this single run.
        return false;
    }

}

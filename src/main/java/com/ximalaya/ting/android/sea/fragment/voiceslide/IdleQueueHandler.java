/*
 * Idle handler that preloads complaint configuration when the message queue goes idle. Returning
 * false tells the queue to remove it, so the preload runs once per registration.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.os.MessageQueue;

import com.ximalaya.ting.android.main.complaint.ComplaintFragment;

class IdleQueueHandler implements MessageQueue.IdleHandler {
    final VoiceSlideFragment fragment;

    IdleQueueHandler(VoiceSlideFragment context) {
        this.fragment = context;
    }

    @Override
    public boolean queueIdle() {
        ComplaintFragment.preloadComplaintConfig(1);
        return false;
    }
}

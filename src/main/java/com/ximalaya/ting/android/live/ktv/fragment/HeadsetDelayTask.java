package com.ximalaya.ting.android.live.ktv.fragment;

/**
 * Runs a moment after the headset is unplugged: the audio route has changed, so the room checks its
 * stream again as after a network change.
 */
class HeadsetDelayTask implements Runnable {
    final BaseKtvFragment fragment;

    HeadsetDelayTask(BaseKtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.onNetworkAvailable();
        }
    }
}

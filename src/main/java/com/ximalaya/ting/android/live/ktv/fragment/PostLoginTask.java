package com.ximalaya.ting.android.live.ktv.fragment;

/**
 * A login change that arrived off the main thread rejoins the chat on it.
 */
class PostLoginTask implements Runnable {
    final KtvFragment fragment;

    PostLoginTask(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi()) {
            fragment.joinRoomChat();
        }
    }
}

/*
 * Runnable that moves the chat list to its last message, skipped when the page can't update or has
 * no chat list.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

/**
 * Scrolls the chat to its last message.
 */
class ScrollToBottomTask implements Runnable {
    final KtvFragment fragment;

    ScrollToBottomTask(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi() && fragment.chatListView != null) {
            fragment.chatListView.setListAtBottom();
        }
    }
}

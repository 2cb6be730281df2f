package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

/**
 * Keeps the newest message in sight when the message list gets shorter (the keyboard or a panel
 * opens): the scroll is posted so that it runs after the new layout.
 */
class MessageLayoutChangeListener implements View.OnLayoutChangeListener {
    final TalkViewFragment fragment;

    MessageLayoutChangeListener(TalkViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            v.post(new ScrollToBottomRunnable(this));
        }
    }
}

/*
 * Reacts to the soft keyboard events of the chat keyboard layout for the header chat fragment;
 * closing the keyboard does nothing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;

class SoftKeyboardListener implements NewChatKeyboardLayout.ISoftKeyBoardListener {

    final HeaderTalkViewFragment fragment;

    SoftKeyboardListener(HeaderTalkViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSoftKeyBoardPop() {
        if (!fragment.expanded) {
            // Simulates a tap on the fold button while the header isn't expanded, so the button's
            // own click handler runs.
            fragment.foldButton.performClick();
        }
    }

    @Override
    public void onSoftKeyBoardClose() {

    }
}

/*
 * Mirrors focus on the input view into ChatKeyboardLayout.setEditableState: true when focus is
 * gained and false when it is lost.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

class ChatKeyboardInputFocusListener implements View.OnFocusChangeListener {
    final ChatKeyboardLayout layout;

    ChatKeyboardInputFocusListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setEditableState(true);
        } else {
            layout.setEditableState(false);
        }
    }
}

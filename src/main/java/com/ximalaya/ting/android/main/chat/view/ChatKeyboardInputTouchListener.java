/*
 * On touch, makes the input view focusable again if it does not have focus. It returns false so
 * the event still reaches the view's own handling, which can then give it focus.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.MotionEvent;
import android.view.View;

class ChatKeyboardInputTouchListener implements View.OnTouchListener {
    final ChatKeyboardLayout layout;
    ChatKeyboardInputTouchListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!layout.inputEditText.isFocused()) {
            layout.inputEditText.setFocusable(true);
            layout.inputEditText.setFocusableInTouchMode(true);
        }
        return false;
    }
}

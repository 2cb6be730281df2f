/*
 * Makes the chat input focusable again whenever it is touched while unfocused.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {


    final NewChatKeyboardLayout layout;

    InputTouchListener(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focusable flags are only restored when the field has no focus, so touches while typing
        // change nothing.
        if (!layout.inputEditText.isFocused()) {
            layout.inputEditText.setFocusable(true);
            layout.inputEditText.setFocusableInTouchMode(true);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch and
        // gains focus.
        return false;
    }
}

/*
 * Makes the chat layout editable while its input has focus and not editable once focus leaves.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final NewChatKeyboardLayout layout;

    InputFocusListener(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }

    /**
     * The focus flag is passed straight to the layout, so focus and editable state always change
     * together.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setEditableState(true);
        } else {
            layout.setEditableState(false);
        }
    }
}

/*
 * Reacts to each change of the chat input text by forwarding it to the keyboard listener and
 * showing the send button only while the text is not empty.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.text.TextUtils;
import android.view.View;

class InputTextListener implements HadEditText.OnTextChangedInterface {
    final NewChatKeyboardLayout layout;

    InputTextListener(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        String text = charSequence.toString();
        // The keyboard listener is optional, but the send button is updated either way.
        if (layout.chatKeyBoardListener != null) {
            layout.chatKeyBoardListener.onInputTextChanged(text);
        }
        // TextUtils.isEmpty treats an empty string as empty, so clearing the input hides the send
        // button.
        layout.sendButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

/*
 * Reacts to each change of the input text. The text goes to the layout's keyBoardListener when one
 * is set. When showRightIcon is on, the controls also swap: while searching or with empty text,
 * the right icon shows, audio state turns on and the send button hides. Any other text hides the
 * icon, turns audio state off and shows the send button.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.text.TextUtils;
import android.view.View;

class InputTextChangeListener implements HadEditText.OnTextChangedInterface {
    final ChatKeyboardLayout layout;
    InputTextChangeListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }
    @Override
    public void onTextChanged(CharSequence s) {
        String keyWords = s.toString();
        if (layout.keyBoardListener != null) {
            layout.keyBoardListener.onInputTextChanged(keyWords);
        }

        if (layout.showRightIcon) {
            if (layout.searching || TextUtils.isEmpty(keyWords)) {
                layout.rightIcon.setVisibility(View.VISIBLE);
                layout.onAudioStateChanged(true);
                layout.sendButton.setVisibility(View.GONE);
            } else {
                layout.rightIcon.setVisibility(View.GONE);
                layout.onAudioStateChanged(false);
                layout.sendButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

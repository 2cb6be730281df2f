/*
 * Watches the chat input text and routes each change either to emotion search or to an optional
 * outer emotionTextWatcher, depending on the layout's searching flag. afterTextChanged also
 * resizes the input: it switches to wrap-content height once the text spans more than one line,
 * and returns to the fixed input-height dimension at one line or less. In search mode the before
 * and on callbacks are not forwarded. Only afterTextChanged acts then, showing the function button
 * for non-empty text and restarting the search from its first page.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.R;

class ChatKeyboardInputTextWatcher implements TextWatcher {
    final ChatKeyboardLayout layout;

    ChatKeyboardInputTextWatcher(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ViewGroup.LayoutParams layoutParams = layout.inputEditText.getLayoutParams();
        // Multi-line text lets the field grow. The height check avoids setting layout params that
        // have not changed.
        if (layout.inputEditText.getLineCount() > 1 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.inputEditText.setLayoutParams(layoutParams);
        }
        // At one line or less the field goes back to its fixed height, with the float dimension
        // truncated to int pixels.
        if (layout.inputEditText.getLineCount() <= 1
                && layoutParams.height != layout.getResources().getDimension(R.dimen.host_emotion_selector_input_height)) {
            layoutParams.height = (int) layout.getResources()
                    .getDimension(com.ximalaya.ting.android.mainchat.R.dimen.host_emotion_selector_input_height);
            layout.inputEditText.setLayoutParams(layoutParams);
        }
        if (layout.searching) {
            // Empty search text hides the function button but keeps its space, since it uses
            // INVISIBLE rather than GONE.
            if (s.toString().length() == 0) {
                layout.functionButton.setVisibility(View.INVISIBLE);
            } else {
                layout.functionButton.setVisibility(View.VISIBLE);
            }
            // Each edit resets the search to page 1. KeyboardScrollListener raises searchType to
            // fetch later pages.
            layout.searchType = 1;
            layout.searchEmotions(s.toString(), layout.searchType, null);
        } else {
            if (layout.emotionTextWatcher != null) {
                layout.emotionTextWatcher.afterTextChanged(s);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!layout.searching) {
            if (layout.emotionTextWatcher != null) {
                layout.emotionTextWatcher.beforeTextChanged(s, start, count, after);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!layout.searching) {
            if (layout.emotionTextWatcher != null) {
                layout.emotionTextWatcher.onTextChanged(s, start, before, count);
            }
        }
    }
}

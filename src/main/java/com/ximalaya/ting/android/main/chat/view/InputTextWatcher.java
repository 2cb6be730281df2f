/*
 * TextWatcher on the chat input that forwards all three callbacks to the layout's optional emotion
 * text watcher. After each change it also switches the input height between a fixed single-line
 * height and wrap_content, depending on how many lines the text takes.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.R;

class InputTextWatcher implements TextWatcher {
    final NewChatKeyboardLayout layout;

    InputTextWatcher(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // The emotion watcher may be null, so each forward is guarded.
        if (layout.emotionTextWatcher != null) {
            layout.emotionTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (layout.emotionTextWatcher != null) {
            layout.emotionTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same LayoutParams object is changed in place and then set again so the new height
        // causes a relayout.
        ViewGroup.LayoutParams lp = layout.inputEditText.getLayoutParams();
        // Once the text wraps onto a second line the height becomes wrap_content so the field can
        // grow.
        if (layout.inputEditText.getLineCount() > 1) {
            // The params are only set again when the height actually changes, which avoids a
            // layout request on every keystroke.
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.inputEditText.setLayoutParams(lp);
            }
        }
        // With one line or none, the height goes back to the fixed input height from resources.
        if (layout.inputEditText.getLineCount() <= 1) {
            // The float dimension is compared with the int height, so a fractional dimension never
            // matches and the params are set again on each change.
            if (lp.height != layout.getResources().getDimension(R.dimen.host_emotion_selector_input_height)) {
                lp.height =
                        (int) layout.getResources().getDimension(com.ximalaya.ting.android.mainchat.R.dimen.host_emotion_selector_input_height);
                layout.inputEditText.setLayoutParams(lp);
            }
        }

        // The emotion watcher's afterTextChanged runs after the height update, so it sees the
        // resized field.
        if (layout.emotionTextWatcher != null) {
            layout.emotionTextWatcher.afterTextChanged(s);
        }
    }
}

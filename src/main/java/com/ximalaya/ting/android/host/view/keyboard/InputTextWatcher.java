package com.ximalaya.ting.android.host.view.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the emotion search is open, the input acts as its search box: each edit searches the
 * emotions for the input's text.
 */
class InputTextWatcher implements TextWatcher {
    final BaseKeyboardLayout layout;

    InputTextWatcher(BaseKeyboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (layout.emotionPanel != null) {
            layout.emotionPanel.search(s.toString());
        }
    }
}

/*
 * On each text change, asks CreateDynamicFragment2 to refresh its publish state and shows the
 * current character count in inputNumView, with "0" for null text.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {

    final CreateDynamicFragment2 fragment;

    WordCountWatcher(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updatePublishState();
        // length() counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such
        // as many emoji, counts as 2.
        fragment.inputNumView.setText(s != null ? String.valueOf(s.length()) : "0");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

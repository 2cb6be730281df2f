/*
 * Mirrors the title input into the fragment: each text change sets selectedTitle and then calls
 * syncDraft, while the before and after hooks do nothing.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final CreateConchRoomFragment fragment;

    InputTextWatcher(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence becomes an empty title, so this path never hands syncDraft a null title.
        fragment.selectedTitle = s != null ? s.toString() : "";
        fragment.syncDraft();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

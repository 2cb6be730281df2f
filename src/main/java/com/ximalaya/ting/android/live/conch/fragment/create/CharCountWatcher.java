/*
 * Keeps the fragment's character counter in step with the notice input: each text change writes
 * the current length over a fixed 250 into the fragment's count view, and the before and after
 * callbacks do nothing.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {

    final RoomInfoUpdateFragment outerFragment;

    CharCountWatcher(RoomInfoUpdateFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = 0;
        if (s != null) {
            len = s.length();
        }
        // A null sequence counts as 0, so the label reads 0/250; a 42-character notice shows
        // 42/250.
        this.outerFragment.countView.setText(len + "/250");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

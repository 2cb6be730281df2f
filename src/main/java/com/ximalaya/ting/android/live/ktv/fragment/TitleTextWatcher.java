/*
 * Only afterTextChanged does work: it stores the trimmed title in mRoomName, marks the form as
 * changed, updates the length label, shows the clear button for a non-empty title and refreshes
 * the create button.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * Keeps the typed title, its length label and the clear button in step with the input.
 */
class TitleTextWatcher implements TextWatcher {
    final KtvCreateRoomFragment fragment;

    TitleTextWatcher(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so "  ab " is stored and counted as "ab", giving a label of 2 over
        // MAX_TITLE_LENGTH; a null Editable counts as empty.
        String text = s == null ? "" : s.toString().trim();
        fragment.mRoomName = text;
        fragment.mHasUnsavedChanges = true;
        if (fragment.mWordLengthView != null) {
            fragment.mWordLengthView.setText(text.length() + "/" + KtvCreateRoomFragment.MAX_TITLE_LENGTH);
        }
        UIStateUtil.setVisibleOrGone(text.length() > 0, fragment.mClearButton);
        fragment.updateCreateButton();
    }
}

package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the typed name in the fragment's roomName (what Save, FinishClickListener, hands back) and
 * enables Save while the name holds more than blanks.
 */
class RoomNameTextWatcher implements TextWatcher {
    final EntHallSetRoomNameFragment fragment;

    RoomNameTextWatcher(EntHallSetRoomNameFragment fragment) {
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
        fragment.roomName = s == null ? "" : s.toString().trim();
        // The title bar is built after the view, so Save may not exist yet for the first text.
        if (fragment.saveButton != null) {
            fragment.saveButton.setEnabled(!TextUtils.isEmpty(fragment.roomName));
        }
    }
}

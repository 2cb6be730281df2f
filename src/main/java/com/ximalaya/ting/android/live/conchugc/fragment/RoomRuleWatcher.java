package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the typed rule in the fragment's roomRule (what Save, RuleOkClickListener, hands back) and
 * enables Save while the rule holds more than blanks.
 */
class RoomRuleWatcher implements TextWatcher {
    final EntHallSetRoomRuleFragment fragment;

    RoomRuleWatcher(EntHallSetRoomRuleFragment fragment) {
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
        fragment.roomRule = s == null ? "" : s.toString().trim();
        // The title bar is built after the view, so Save may not exist yet for the first text.
        if (fragment.saveButton != null) {
            fragment.saveButton.setEnabled(!TextUtils.isEmpty(fragment.roomRule));
        }
    }
}

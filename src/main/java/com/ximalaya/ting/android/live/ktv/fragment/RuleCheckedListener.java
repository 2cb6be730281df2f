/*
 * Copies the rules checkbox state into mRuleAccepted, then recomputes the create button with the
 * new value.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.widget.CompoundButton;

/**
 * Records whether the room rules are accepted.
 */
class RuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final KtvCreateRoomFragment fragment;

    RuleCheckedListener(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.mRuleAccepted = isChecked;
        fragment.updateCreateButton();
    }
}

package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

/**
 * Cancel: closes the room rule editor without a result.
 */
class CancelRuleAction implements View.OnClickListener {

    final EntHallSetRoomRuleFragment fragment;

    CancelRuleAction(EntHallSetRoomRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishFragment();
    }
}

/*
 * Closes the create-room page on a click, setting mFinishRequested before finishFragment so the
 * flag is already set when the page closes.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;

/**
 * "Leave now" closes the page without saving.
 */
class LeaveNowListener implements View.OnClickListener {
    final KtvCreateRoomFragment fragment;

    LeaveNowListener(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mFinishRequested = true;
        fragment.finishFragment();
    }
}

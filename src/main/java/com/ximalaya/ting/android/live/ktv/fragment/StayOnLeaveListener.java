package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;

/**
 * "Let me think" keeps the page open.
 */
class StayOnLeaveListener implements View.OnClickListener {
    final KtvCreateRoomFragment fragment;

    StayOnLeaveListener(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}

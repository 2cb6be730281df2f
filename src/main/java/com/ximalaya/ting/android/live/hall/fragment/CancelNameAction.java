package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

/**
 * Cancel: closes the room name editor without a result.
 */
class CancelNameAction implements View.OnClickListener {

    final EntHallSetRoomNameFragment fragment;

    CancelNameAction(EntHallSetRoomNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishFragment();
    }
}

package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;

/**
 * Save: hands the entered room name back to the page that opened the editor and closes it.
 */
class SaveNameAction implements View.OnClickListener {

    final EntHallSetRoomNameFragment fragment;

    SaveNameAction(EntHallSetRoomNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFinishCallBackData(fragment.nameInput.getText().toString());
        fragment.finishFragment();
    }
}

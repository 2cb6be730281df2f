/*
 * Shows the room-close screen whenever an online user list request finishes, whether it succeeded
 * or failed. Both paths skip this once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import com.ximalaya.ting.android.live.conch.manager.data.IOnlineDataChangeListener;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;

class GameOnlineDataListener implements IOnlineDataChangeListener {

    final ConchGameRoomFragment fragment;

    GameOnlineDataListener(ConchGameRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onlineDataRequestError(ConchRoomOnlineUserList data, int retCode, String errorMsg) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The error data, code and message are not read, so any failure leads to the same screen
        // as a success.
        fragment.showRoomCloseFragment();
    }

    @Override
    public void onlineDataRequestSuccess(ConchRoomOnlineUserList data) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showRoomCloseFragment();
    }

    @Override
    public void onlineServerDataChange() {

    }
}

/*
 * Listens for online-user data on behalf of the PGC host fragment and, like EntOnlineDataListener,
 * treats every request result as a cue to show the room-close screen.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.live.conch.manager.data.IOnlineDataChangeListener;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;

class PgcOnlineDataListener implements IOnlineDataChangeListener {

    final ConchPGCHostRoomFragment fragment;

    PgcOnlineDataListener(ConchPGCHostRoomFragment fragmentImpl){
        this.fragment = fragmentImpl;
    }

    /**
     * Server change notices do nothing here.
     */
    @Override
    public void onlineServerDataChange() {

    }

    @Override
    public void onlineDataRequestError(ConchRoomOnlineUserList userList, int code, String message) {
        // Success and error both lead to the room-close screen, but only while the UI can still update.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showRoomCloseFragment();
    }

    @Override
    public void onlineDataRequestSuccess(ConchRoomOnlineUserList userList) {
        // Same guard as the error path: results that arrive while canUpdateUi is false are
        // dropped.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The user list is not read, so a null list has no effect here.
        fragment.showRoomCloseFragment();
    }
}

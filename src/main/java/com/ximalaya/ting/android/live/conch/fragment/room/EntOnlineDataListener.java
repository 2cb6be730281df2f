/*
 * Listens for online-user data results on behalf of the room fragment. Both a successful and a
 * failed request lead to showRoomCloseFragment, each only while canUpdateUi is true. Server change
 * notices are ignored.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.live.conch.manager.data.IOnlineDataChangeListener;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;

class EntOnlineDataListener implements IOnlineDataChangeListener {

    final ConchEntRoomFragmentImpl fragment;

    EntOnlineDataListener(ConchEntRoomFragmentImpl fragmentImpl){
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
        // If the fragment can no longer update its UI, the error is dropped.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showRoomCloseFragment();
    }

    @Override
    public void onlineDataRequestSuccess(ConchRoomOnlineUserList userList) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The list itself is not read; success shows the same close screen as an error.
        fragment.showRoomCloseFragment();
    }
}

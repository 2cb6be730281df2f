/*
 * Handles the result of the online user list request for the close fragment: a list goes to
 * showOnlineUsers and an error becomes a toast. Both paths first check canUpdateUi, so a late
 * response after the fragment is gone does nothing.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CloseFragmentUserListCallback implements IDataCallBack<ConchRoomOnlineUserList> {
    final ConchRoomCloseFragment fragment;

    CloseFragmentUserListCallback(ConchRoomCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomOnlineUserList conchRoomOnlineUserList) {
        if (fragment.canUpdateUi()) {
            // The list is marked nullable and is passed on unchanged, so showOnlineUsers must
            // accept null.
            fragment.showOnlineUsers(conchRoomOnlineUserList);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (fragment.canUpdateUi()) {
            // The toast joins code and message with a hyphen, so code 500 with message "timeout"
            // shows "500-timeout".
            CustomToast.showToast(i + "-" + s);
        }
    }
}

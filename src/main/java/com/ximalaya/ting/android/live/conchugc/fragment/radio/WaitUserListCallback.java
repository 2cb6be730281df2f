/*
 * Applies the server's gold wait-user list to RadioUserMicWaitFragment by writing its fields
 * directly. A usable reply ends the page loading state, replaces the contents of goldWaitUsers,
 * tells goldAdapter to redraw, clears isLoadingGoldWaitList and refreshes the empty view. The
 * error path runs a shorter version of the same steps without any page checks.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class WaitUserListCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {
    final RadioUserMicWaitFragment fragment;

    WaitUserListCallback(RadioUserMicWaitFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onError(int code, String message) {
        // Unlike onSuccess, this path checks neither canUpdateUi nor goldListView, and it reports
        // the load as OK rather than as a failure type.
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        this.fragment.isLoadingGoldWaitList = false;
        CustomToast.showFailToast(message);
        this.fragment.refreshEmptyState();
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onSuccess(@Nullable CommonEntWaitUserRsp commonEntWaitUserRsp) {
        // When the page cannot update or goldListView is null, nothing runs at all, including the
        // reset of isLoadingGoldWaitList.
        if(this.fragment.canUpdateUi() && this.fragment.goldListView != null) {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // A null response or list leaves the current entries in place. Any list, even an
            // empty one, replaces them.
            if(commonEntWaitUserRsp != null && commonEntWaitUserRsp.mWaitUserList != null) {
                // Clearing before addAll replaces the list rather than merging into it, so no
                // entry from an earlier load is kept.
                this.fragment.goldWaitUsers.clear();
                this.fragment.goldWaitUsers.addAll(commonEntWaitUserRsp.mWaitUserList);
                this.fragment.goldAdapter.notifyDataSetChanged();
                this.fragment.isLoadingGoldWaitList = false;
                this.fragment.refreshEmptyState();
                return;
            }

            // For a null response or list, isLoadingGoldWaitList keeps its current value and only
            // the empty state is refreshed.
            this.fragment.refreshEmptyState();
        }
    }
}

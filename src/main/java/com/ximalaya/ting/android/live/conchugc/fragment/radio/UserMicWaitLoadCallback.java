/*
 * Handles the reply to the user-side load of the bronze wait list. On success it replaces
 * normalWaitUsers with the reply's list as received, notifies normalAdapter so its data observers
 * run, clears isLoadingNormalWaitList and refreshes the empty state. Errors clear the flag, toast
 * the message and refresh the empty state.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class UserMicWaitLoadCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {
    final RadioUserMicWaitFragment fragment;

    UserMicWaitLoadCallback(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp rsp) {
        // Loading completes before the UI check, so the page leaves its loading state even when
        // the fragment can no longer update.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        if (fragment.canUpdateUi()
                && fragment.normalAdapter != null) {
            if (rsp != null) {
                // A null reply leaves the previous entries untouched.
                fragment.normalWaitUsers.clear();
                // Entries are copied as received, nulls included, unlike the host-side callbacks,
                // which convert each entry and skip nulls.
                if (!ToolUtil.isEmptyCollects(rsp.mWaitUserList)) {
                    fragment.normalWaitUsers.addAll(rsp.mWaitUserList);
                }

                fragment.normalAdapter.notifyDataSetChanged();

                // A null reply leaves the loading flag set.
                fragment.isLoadingNormalWaitList = false;
                fragment.refreshEmptyState();
            } else {
                fragment.refreshEmptyState();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // The flag is cleared and the message toasted whether or not the UI can still update.
        fragment.isLoadingNormalWaitList = false;
        CustomToast.showFailToast(message);
        fragment.refreshEmptyState();
    }
}

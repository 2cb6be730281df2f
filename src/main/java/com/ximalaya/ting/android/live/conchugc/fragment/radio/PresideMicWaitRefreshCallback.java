/*
 * Handles the reply to the host's refresh of the preside wait list, the counterpart of the load
 * callback. On success with a non-null list it rebuilds waitUsersPreside through toWaitUser with
 * the flag true, rebuilds waitUsers as preside then primary entries, notifies the adapter and
 * clears the preside flag. Unlike the load callback it marks loading complete only after the UI
 * check passes, while onError marks it complete, clears the flag and toasts unconditionally.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class PresideMicWaitRefreshCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {

    final RadioPresideMicWaitFragment fragment;

    PresideMicWaitRefreshCallback(RadioPresideMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp rsp) {
        if (fragment.canUpdateUi()
                && fragment.adapter != null) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            if (rsp != null
                    && rsp.mWaitUserList != null) {
                // A null reply or list leaves the previous preside entries untouched.
                fragment.waitUsersPreside.clear();
                // Null entries are skipped, so three entries with one null add two users.
                int size = rsp.mWaitUserList.size();
                for (int i = 0; i < size; i++) {
                    if (rsp.mWaitUserList.get(i) != null)
                        fragment.waitUsersPreside.add(fragment.toWaitUser(rsp.mWaitUserList.get(i), true));
                }
                // Rebuilding the whole combined list keeps the primary entries from the last load,
                // so the two callbacks can arrive in either order.
                fragment.waitUsers.clear();
                fragment.waitUsers.addAll(fragment.waitUsersPreside);
                fragment.waitUsers.addAll(fragment.waitUsersPrimary);

                fragment.adapter.notifyDataSetChanged();

                // On a null reply or list the flag stays set and only the list state is refreshed.
                fragment.preside = false;
                fragment.updateListState();
            } else {
                fragment.updateListState();
            }

        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.preside = false;
        CustomToast.showFailToast(message);
        fragment.updateListState();
    }
}

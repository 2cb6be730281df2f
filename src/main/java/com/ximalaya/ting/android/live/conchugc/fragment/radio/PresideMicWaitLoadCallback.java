/*
 * Handles the reply to the host's load of the ordinary wait list. On success it rebuilds
 * waitUsersPrimary from the reply, skipping null entries and converting each through toWaitUser
 * with the flag false, then rebuilds the combined waitUsers list with preside entries first,
 * notifies the adapter and clears the fragment's boo flag. The refresh callback rebuilds the other
 * half of the same combined list. Errors clear the flag, toast the message and update the list
 * state.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class PresideMicWaitLoadCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {

    final RadioPresideMicWaitFragment fragment;

    PresideMicWaitLoadCallback(RadioPresideMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp rsp) {
        // Loading is marked complete before the UI check, so it happens even when the fragment can
        // no longer update.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (fragment.canUpdateUi()
                && fragment.adapter != null) {
            if (rsp != null) {
                // A null reply leaves the previous normal entries untouched.
                fragment.waitUsersPrimary.clear();
                // An empty reply list gives size 0 and leaves waitUsersPrimary empty.
                int size = ToolUtil.isEmptyCollects(rsp.mWaitUserList) ? 0 : rsp.mWaitUserList.size();
                for (int i = 0; i < size; i++) {
                    if (rsp.mWaitUserList.get(i) != null)
                        fragment.waitUsersPrimary.add(fragment.toWaitUser(rsp.mWaitUserList.get(i), false));
                }

                fragment.waitUsers.clear();
                // Preside entries come first: two preside and three primary users give five rows,
                // with the preside users in rows 0 and 1.
                fragment.waitUsers.addAll(fragment.waitUsersPreside);
                fragment.waitUsers.addAll(fragment.waitUsersPrimary);

                fragment.adapter.notifyDataSetChanged();

                // boo is cleared only here and in onError; a null reply leaves it as it was.
                fragment.boo = false;
                fragment.updateListState();
            } else {
                fragment.updateListState();
            }

        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.boo = false;
        CustomToast.showFailToast(message);
        fragment.updateListState();
    }
}

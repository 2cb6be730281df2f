/*
 * Handles the reply to a wait-user list request. On a successful response it logs the list size
 * and hands the list to the fragment's preside wait panel, saying whether the data is a refresh.
 * Errors and unsuccessful responses change nothing.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

import java.util.List;

class ConchEntWaitUserCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {

    final ConchEntRoomFragment fragment;
    /**
     * Kind of request this reply answers: 0 marks a refresh, and any other value is passed on as a
     * non-refresh update.
     */
    final int requestType;
    ConchEntWaitUserCallback(ConchEntRoomFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp response) {
        int size = 0;
        if (response != null && response.isSuccess()) {
            // A null list counts as size 0 for the log line, but the null list itself is still
            // handed to the panel.
            size = response.mWaitUserList != null ? response.mWaitUserList.size() : 0;
            LiveHelper.Logger2.log("reqWaitUserListAndUpdatePresideWaitingView: " + requestType + ", size: " + size);
            boolean isRefresh = requestType == 0;
            List<CommonEntMicUser> userList = response.mWaitUserList;
            // The panel is read when the reply arrives and may be null, in which case the update
            // is skipped.
            EntPresideWaitOperationPanelComponent component = fragment.presideWaitPanel;
            if (component != null) {
                component.onMicWaitDataChanged(isRefresh, userList);
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}

/*
 * Refreshes the presenter's online user list after a chat room request succeeds, whatever the
 * response holds (even null), and ignores errors.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class ChatRoomCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final UgcSeatPanelPresenter presenter;

    ChatRoomCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable BaseCommonChatRsp rsp) {
        // Called on every success without looking at the response, so a failed-but-delivered reply
        // still triggers a refresh.
        presenter.refreshOnlineUserList();
    }

    @Override
    public void onError(int code, String msg) {
    }
}

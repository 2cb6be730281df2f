/*
 * Reacts to the result of a chat-room send. On success it asks the presenter to reload the online
 * user list after a delay, and errors are ignored.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class ChatSendCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final PgcSeatPanelPresenter presenter;

    ChatSendCallback(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        // Only the success path triggers the delayed reload, so onError leaves all presenter state
        // untouched.
        presenter.loadOnlineUsersDelayed();
    }

    @Override
    public void onError(int i, String s) {

    }
}

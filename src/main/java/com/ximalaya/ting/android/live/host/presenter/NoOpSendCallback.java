/*
 * A send callback whose success and error handlers are both empty, so a send made with it changes
 * no status, tells no view and shows no toast.
 */
package com.ximalaya.ting.android.live.host.presenter;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class NoOpSendCallback implements ChatRoomConnectionManager.ISendMessageCallback {

    final BaseRoomPresenter presenter;

    NoOpSendCallback(BaseRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}

/*
 * Completes a text send started by sendText and updates the same CommonChatMessage the view
 * already shows as sending. onSuccess sets status 1; for onError the result depends on the code.
 */
package com.ximalaya.ting.android.live.host.presenter;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class SendTextCallback implements ChatRoomConnectionManager.ISendMessageCallback {
    final BaseRoomPresenter presenter;
    final CommonChatMessage message;

    SendTextCallback(BaseRoomPresenter presenter, CommonChatMessage chatMessage) {
        this.presenter = presenter;
        this.message = chatMessage;
    }

    @Override
    public void onError(int errorCode, String message1) {
        if (presenter.view == null) return;
        // Codes 0 through 100 inclusive count as delivered, and only codes outside that range mark
        // the message failed with status 2. Each onError past the null check is logged, including
        // those treated as success.
        if (errorCode >= 0 && errorCode <= 100) {
            message.mSendStatus = 1;
            presenter.view.onSendMessageSuccess(message);
        } else {
            message.mSendStatus = 2;
            presenter.view.onSendMessageFailed(message);
            if (!TextUtils.isEmpty(message1)) {
                CustomToast.showFailToast(message1);
            } else {
                CustomToast.showFailToast("网络开小差了，发送失败，请重试");
            }
        }
        LiveXdcsUtil.logSendMessageFailure(presenter.view.getRoomId(), message, errorCode, message1);
    }

    @Override
    public void onSuccess() {
        if (presenter.view == null) return;
        message.mSendStatus = 1;
        presenter.view.onSendMessageSuccess(message);
    }
}

/*
 * Final callback for a picture message: it maps the send outcome onto the pending message's status
 * and the view, and logs errors with the room id.
 */
package com.ximalaya.ting.android.live.host.presenter;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class SendPicCallback implements ChatRoomConnectionManager.ISendMessageCallback {
    final PicUploadCallback owner;

    SendPicCallback(PicUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (owner.presenter.view == null) return;
        // Codes from 0 to 100 inclusive count as sent, so code 50 sets status 1. Codes 101 or -1
        // set status 2 and show the server text, or a default toast when it is empty.
        if (errorCode >= 0 && errorCode <= 100) {
            owner.message.mSendStatus = 1;
            owner.presenter.view.onSendMessageSuccess(owner.message);
        } else {
            owner.message.mSendStatus = 2;
            owner.presenter.view.onSendMessageFailed(owner.message);
            if (!TextUtils.isEmpty(message)) {
                CustomToast.showFailToast(message);
            } else {
                CustomToast.showFailToast("网络开小差了，发送失败，请重试");
            }
        }
        LiveXdcsUtil.logSendMessageFailure(owner.presenter.view.getRoomId(), owner.message, errorCode, message);
    }

    @Override
    public void onSuccess() {
        if (owner.presenter.view == null) return;
        owner.message.mSendStatus = 1;
        owner.presenter.view.onSendMessageSuccess(owner.message);
    }
}

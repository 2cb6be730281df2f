/*
 * Receives the result of the invite-connect request sent by the confirm button. A success response
 * is ignored, and an error with a non-empty message is shown as a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class ConfirmInviteCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntInviteConnectRsp>{
    final ConfirmClickListener listener;
    ConfirmInviteCallback(ConfirmClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(CommonEntInviteConnectRsp response) {
    }

    @Override
    public void onError(int code, String message) {
        // The numeric code is ignored, and no toast appears when the message is empty.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        }
    }
}

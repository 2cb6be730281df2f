/*
 * Receives the result of the invite-reject request sent by the cancel button. Success changes
 * nothing, and an error shows the server's message as a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class CancelInviteCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>{
    final CancelClickListener listener;
    CancelInviteCallback(CancelClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseCommonChatRsp response) {

    }

    @Override
    public void onError(int code, String message) {
        // An empty message produces no toast, and the error code is never used.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        }
    }
}

/*
 * Handles the server reply to a request to leave the mic wait queue. An error shows a fail toast
 * with the server message, a success toast appears only when the response reports success, and a
 * page log line is written in both cases. Replies that arrive after the page can no longer update
 * its UI are dropped entirely.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

public class LeaveMicCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final IRadioMicWaitPage fragment;

    public LeaveMicCallback(IRadioMicWaitPage fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onError(int code, String message) {
        if(!this.fragment.canUpdateUi()) {
            return;
        }

        // Unlike the join callback, no default text is used here, so a null message is shown as
        // the word null through string concatenation.
        CustomToast.showFailToast("取消排麦失败: " + message);
        this.fragment.logWaitStatus("取消排麦结果 onError: " + code + ", " + message);
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        if(!this.fragment.canUpdateUi()) {
            return;
        }

        // This is logged before the success check, so failed and null responses are recorded too;
        // the response is rendered through its toString.
        this.fragment.logWaitStatus("取消排麦结果：" + baseCommonChatRsp);
        if(baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
            CustomToast.showSuccessToast("已取消排麦");
        }

        LiveHelper.Logger2.log("dev reqLeave onSuccess: " + baseCommonChatRsp);
    }
}

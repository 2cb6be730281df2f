/*
 * Handles the server's reply to a request to leave the mic waiting queue, telling the user the
 * outcome with a toast and writing it to the page log and the developer log. Both callbacks first
 * ask the fragment whether its UI can still be updated, and drop the reply if not.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class CancelMicCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntRoomMicWaitFragment fragment;

    CancelMicCallback(EntRoomMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.logMessage("取消排麦结果：" + baseCommonChatRsp);
        // A null reply shows no toast but is still logged in both places, as the text "null".
        if (baseCommonChatRsp != null) {
            if (baseCommonChatRsp.isSuccess()) {
                CustomToast.showSuccessToast("已取消排麦");
            }
        }
        LiveHelper.Logger2.log("dev reqLeave onSuccess: " + baseCommonChatRsp);
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast("取消排麦失败: " + s);
        fragment.logMessage("取消排麦结果 on: " + i + ", " + s);
    }
}

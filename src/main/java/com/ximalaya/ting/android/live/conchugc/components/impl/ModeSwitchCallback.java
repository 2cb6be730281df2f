/*
 * Handles the reply to a mode-switch request sent over the chat-room connection. The owner's
 * currentMode becomes targetMode only on a successful response, and an error shows a failure
 * toast.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class ModeSwitchCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntChangeModeComponent owner;
    final int targetMode;

    ModeSwitchCallback(EntChangeModeComponent owner, int targetMode) {
        this.owner = owner;
        this.targetMode = targetMode;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp object) {
        // A null or unsuccessful response leaves currentMode unchanged and shows no toast.
        if (object != null && object.isSuccess()) {
            CustomToast.showSuccessToast("模式切换成功");
            this.owner.currentMode = this.targetMode;
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "模式切换失败，从稍后重试"));
    }
}

/*
 * Reports the result of a host heartbeat (preside TTL) request through logs and debug toasts. A
 * reply counts as a success only when it is non-null and its isSuccess() returns true.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PresideTtlCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final ConchVirtualRoom room;

    PresideTtlCallback(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp object) {
        boolean success = object != null && object.isSuccess();
        XmLogger2.log("ConchVirtualRoom", "reqPresideTtl onSuccess: " + success);
        CustomToast.showDebugFailToast("主持人心跳发送结果：" + success);
    }

    @Override
    public void onError(int i, String s) {
        XmLogger2.log("ConchVirtualRoom", "zsx reqPresideTtl onError:" + s);
        CustomToast.showDebugFailToast("ttl: " + s);
        // Error code 1 stops user-status polling. Any other code is only logged and shown, so
        // polling goes on.
        if (i == 1) {
            room.stopUserStatusPolling();
        }
    }
}

/*
 * Handles the reply to the leave-host-seat request. The online list is refreshed on any delivered
 * reply. Publishing and the heartbeat stop only when the reply reports success. The in-flight flag
 * is cleared on both success and error.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class UnPresideCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final UgcSeatPanelPresenter presenter;

    UnPresideCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable BaseCommonChatRsp rsp) {
        LiveHelper.Logger2.log(presenter.tag,"下主持位结果：" + rsp);
        // Refreshes even when the reply is null or unsuccessful.
        presenter.refreshOnlineUserList();
        if (rsp != null && rsp.isSuccess()) {
            // Stops the stream before the heartbeat loop.
            presenter.stopStreamPublish();
            presenter.stopSendPresideTtl();
        }
        // Cleared after the stop calls, so a repeat request cannot be sent while they are still
        // running.
        presenter.isUnPresideRequested = false;
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
        LiveHelper.Logger2.log(presenter.tag, "下主持位失败: " + code + ", " + message);
        presenter.isUnPresideRequested = false;
    }
}

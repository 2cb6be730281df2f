package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * Result of one host heartbeat.
 */
class PresideTtlCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final UgcSeatPanelPresenter presenter;

    PresideTtlCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable BaseCommonChatRsp rsp) {
        // Updated on every onSuccess, even when rsp is null or reports failure.
        presenter.presideStartTimeMs = System.currentTimeMillis();

        boolean success = rsp != null && rsp.isSuccess();
        LiveHelper.Logger2.log("dev reqPresideTtl onSuccess: " + success);
        CustomToast.showDebugFailToast("主持人心跳发送结果：" + success);
    }

    @Override
    public void onError(int code, String message) {
        LiveHelper.Logger2.log("dev reqPresideTtl onError:" + message);
        CustomToast.showDebugFailToast("ttl: " + message);
        // Only error code 1 stops the heartbeat loop. Any other error leaves it running, so the
        // next run sends again.
        if (code == 1) {
            presenter.stopSendPresideTtl();
        }
    }
}

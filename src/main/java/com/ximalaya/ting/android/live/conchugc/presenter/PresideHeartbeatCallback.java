/*
 * Handles the result of a host heartbeat send. A successful call stamps the presenter's
 * lastPresideTimeMs with the current time, whatever the response says. Both outcomes are logged
 * and shown in a debug toast, and error code 1 stops further heartbeats.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class PresideHeartbeatCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final PgcSeatPanelPresenter presenter;

    PresideHeartbeatCallback(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        presenter.lastPresideTimeMs = System.currentTimeMillis();
        // A null response counts as failure here, but the timestamp above has already been
        // updated.
        boolean isSuccess = baseCommonChatRsp != null && baseCommonChatRsp.isSuccess();
        LiveHelper.Logger2.log("zsx reqPresideTtl onSuccess: " + isSuccess);
        CustomToast.showDebugFailToast("主持人心跳发送结果：" + isSuccess);
    }

    @Override
    public void onError(int i, String s) {
        LiveHelper.Logger2.log("zsx reqPresideTtl onError:" + s);
        CustomToast.showDebugFailToast("ttl: " + s);
        // Only code 1 stops the heartbeat; any other error code leaves sending running.
        if (i == 1) {
            this.presenter.stopSendPresideTtl();
        }
    }
}

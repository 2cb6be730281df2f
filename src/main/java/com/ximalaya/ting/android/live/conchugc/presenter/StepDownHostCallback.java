/*
 * Handles the reply to a request to leave the host seat. Every outcome clears
 * isRequestingUnPreside so another request can be made. Any non-error reply reloads online users,
 * and a successful one also stops publishing and the host heartbeat.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class StepDownHostCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final PgcSeatPanelPresenter presenter;

    StepDownHostCallback(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
        presenter.logMessage("下主持位结果：" + baseCommonChatRsp);

        presenter.loadOnlineUsersDelayed();

        // A null or unsuccessful reply leaves publishing and the heartbeat untouched.
        if (baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
            presenter.stopPublish();
            presenter.stopSendPresideTtl();
        }
        presenter.isRequestingUnPreside = false;
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
        presenter.logMessage("下主持位失败: " + i + ", " + s);
        presenter.isRequestingUnPreside = false;
    }
}

/*
 * Handles the reply to a presider heartbeat sent over the chat room connection. Any success
 * callback records the presenter's last heartbeat time, then logs and shows a debug toast saying
 * whether the response reported success. On error it logs and toasts, and it stops the heartbeat
 * only when the code is 1.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class EntSeatPresideTtlCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

final EntSeatPanelPresenter presenter;
EntSeatPresideTtlCallback(EntSeatPanelPresenter uGCSeatPanelPresenter) {
    this.presenter = uGCSeatPanelPresenter;
}
@Override
public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
    // This is recorded even for a null or unsuccessful response, so any reply counts as a
    // completed heartbeat round trip.
    this.presenter.lastPresideTtlTime = System.currentTimeMillis();
    boolean success = false;
    if (baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
        success = true;
    }
    LiveHelper.Logger2.log("xyz reqPresideTtl onSuccess: " + success);
    CustomToast.showDebugFailToast("主持人心跳发送结果：" + success);
}

@Override
public void onError(int code, String msg) {
    LiveHelper.Logger2.log("xyz reqPresideTtl onError:" + msg);
    CustomToast.showDebugFailToast("ttl: " + msg);
    if (code == 1) {
        this.presenter.stopPresideTtl();
    }
}
}

/*
 * Handles the reply to a request to leave the host seat. Both callbacks clear the presenter's
 * isReqUnPreside flag, whatever the outcome. Only a non-null successful reply also stops
 * publishing and stops the presider heartbeat.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class EntSeatStepDownHostCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

final EntSeatPanelPresenter presenter;
EntSeatStepDownHostCallback(EntSeatPanelPresenter uGCSeatPanelPresenter) {
    this.presenter = uGCSeatPanelPresenter;
}
@Override
public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
    this.presenter.logMessage("下主持位结果：" + baseCommonChatRsp);
    // This is scheduled on every success callback, including a null or failed response, so the
    // online list reloads whatever the result.
    this.presenter.requestOnlineUsersDelayed();
    if (baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
        this.presenter.stopPublish();
        this.presenter.stopPresideTtl();
    }
    this.presenter.isReqUnPreside = false;
}

@Override
public void onError(int code, String msg) {
    CustomToast.showFailToast(msg);
    this.presenter.logMessage("下主持位失败: " + code + ", " + msg);
    this.presenter.isReqUnPreside = false;
}
}

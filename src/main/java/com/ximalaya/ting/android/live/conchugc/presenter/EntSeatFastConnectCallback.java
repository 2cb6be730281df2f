/*
 * Handles the chat-room reply to a fast-connect seat request. Both paths clear isFastConnecting
 * first. A non-null reply hands its stream SDK info to the presenter and then publishes or
 * recovers the stream for the userType captured at construction. An error shows a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class EntSeatFastConnectCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> {
    final EntSeatPanelPresenter presenter;
    final int userType;

    EntSeatFastConnectCallback(EntSeatPanelPresenter entSeatPanelPresenter, int i) {
        this.presenter = entSeatPanelPresenter;
        this.userType = i;
    }

    @Override
    public void onSuccess(CommonEntFastConnectRsp commonEntFastConnectRsp) {
        this.presenter.isFastConnecting = false;
        if (commonEntFastConnectRsp == null) {
            // A null reply clears the flag but starts nothing.
            return;
        }
        // The presenter receives the SDK info before publishOrRecover runs with that same info.
        this.presenter.onReceiveStreamSdkInfo(commonEntFastConnectRsp.mSdkInfo);
        this.presenter.publishOrRecover(this.userType, commonEntFastConnectRsp.mSdkInfo);
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.isFastConnecting = false;
        // LiveTextUtil.orDefault chooses between the server message and the fixed fallback text.
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "快速上麦失败"));
    }
}

/*
 * Handles the reply to the take-host-seat request. On success it runs, in order: store the stream
 * SDK info, switch the stream type, publish, refresh the online list, ask the view for the waiting
 * list, and reset presenter state. On error it only clears the in-flight flag, shows a failure
 * toast and logs.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class UgcSeatPresideCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> {

    final UgcSeatPanelPresenter presenter;

    UgcSeatPresideCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable CommonEntPresideRsp rsp) {
        // Cleared before the null check, so even an empty reply lets a new host request go out.
        presenter.isPresideRequested = false;
        if (rsp == null) {
            return;
        }

        LiveHelper.Logger2.log("上主持位成功");

        // The SDK info is stored before publishing starts.
        presenter.onReceiveStreamSdkInfo(rsp.mSdkInfo);

        presenter.notifyStreamTypeChanged(2);

        LiveHelper.Logger2.log("st-publish s1: reqPreside success");

        // The fixed value 2 is passed both to notifyStreamTypeChanged and as the user type for
        // publishing, so PublishStreamCallback receives 2 as its userType.
        presenter.publishStream(2, rsp.mSdkInfo);

        presenter.reqOnlineUserList();

        if (presenter.getRoomView() != null) {
            presenter.getRoomView().reqWaitUserListIfPreside();
        }

        // Runs last, after all the steps above have used the current state.
        presenter.resetState();
    }

    @Override
    public void onError(int code, String message) {
        presenter.isPresideRequested = false;
        CustomToast.showFailToast(message);
        LiveHelper.Logger2.log("上主持位失败 " + code + ", " + message);
    }
}

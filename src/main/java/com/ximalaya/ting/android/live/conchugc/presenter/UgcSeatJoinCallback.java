/*
 * Handles the reply to a join-mic request. It clears the in-flight join flag on either outcome. On
 * a reply that carries stream SDK info, it starts publishing and updates the mic state the server
 * reported.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;

class UgcSeatJoinCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {

    final UgcSeatPanelPresenter presenter;
    final int userType;

    UgcSeatJoinCallback(UgcSeatPanelPresenter presenter, int userType) {
        this.presenter = presenter;
        this.userType = userType;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable CommonEntJoinRsp rsp) {

        // Cleared first, on success and on error alike, so a new join can be requested whatever
        // happens next.
        presenter.isJoinRequested = false;

        StreamPlayManagerImpl.logDebug("reqJoin userType:" + userType + "success: " + rsp);
        // Without the SDK info there is nothing to publish with, so the flow stops after a debug
        // toast.
        if (rsp == null || rsp.mSdkInfo == null) {
            CustomToast.showDebugFailToast("reqJoinAndPublishAfterRecover failed");
            return;
        }


        LiveHelper.Logger2.log("st-publish s1: reqJoin success");

        // Publishes with the user type given when the request was made, while the mic state below
        // uses the type echoed in the reply.
        presenter.publishStream(userType, rsp.mSdkInfo);
        presenter.updateUserMicingState(rsp.mMuteType, rsp.mMicNo, rsp.mUserType);
    }

    @Override
    public void onError(int code, String message) {
        presenter.isJoinRequested = false;
    }
}

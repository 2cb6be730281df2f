/*
 * Handles the join response for a PgcSeatPanelPresenter. Both outcomes clear isRequestingJoin. A
 * response carrying SDK info publishes the stream for the user type given at construction, then
 * updates the mic state from the response's mute type, mic number and user type.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;

class JoinCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    final int userType;
    final PgcSeatPanelPresenter presenter;

    JoinCallback(PgcSeatPanelPresenter presenter, int userType) {
        this.presenter = presenter;
        this.userType = userType;
    }

    @Override
    public void onSuccess(@Nullable CommonEntJoinRsp rsp) {
        presenter.isRequestingJoin = false;
        StreamPlayManagerImpl.logDebug("reqJoin userType:" + userType + "success: " + rsp);
        // A missing response or missing SDK info ends here with only a debug toast, so neither
        // publishing nor the mic state changes.
        if (rsp == null || rsp.mSdkInfo == null) {
            CustomToast.showDebugFailToast("reqJoinAndPublishAfterRecover failed");
            return;
        }
        LiveHelper.Logger2.log("st-publish s1: reqJoin success");
        presenter.publishStreamWithPermission(userType, rsp.mSdkInfo);

        presenter.updateMicState(rsp.mMuteType, rsp.mMicNo, rsp.mUserType);
    }

    @Override
    public void onError(int code, String error) {
        // An error only clears the flag; no message is shown.
        presenter.isRequestingJoin = false;
    }
}

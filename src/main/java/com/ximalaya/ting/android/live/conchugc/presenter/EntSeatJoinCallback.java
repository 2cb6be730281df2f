/*
 * Handles the reply to a join-seat request made for a given userType. Success and error both clear
 * isReqJoin before anything else. A reply that carries SDK info starts publishing or recovery for
 * the captured userType, then updates mic state from the reply. A null reply, or one without SDK
 * info, only shows a debug toast, and errors do nothing else.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;

class EntSeatJoinCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    final EntSeatPanelPresenter presenter;
    final int userType;

    EntSeatJoinCallback(EntSeatPanelPresenter entSeatPanelPresenter, int i) {
        this.presenter = entSeatPanelPresenter;
        this.userType = i;
    }

    @Override
    public void onSuccess(@Nullable CommonEntJoinRsp commonEntJoinRsp) {
        this.presenter.isReqJoin = false;
        // Logs the raw reply before any check, including when it is null.
        StreamPlayManagerImpl.logDebug("reqJoin userType:" + this.userType + "success: " + commonEntJoinRsp);
        if (commonEntJoinRsp == null || commonEntJoinRsp.mSdkInfo == null) {
            CustomToast.showDebugFailToast("reqJoinAndPublishAfterRecover failed");
        } else {
            LiveHelper.Logger2.log("st-publish s1: reqJoin success");
            this.presenter.publishOrRecover(this.userType, commonEntJoinRsp.mSdkInfo);
            // Mic state uses the reply's own mUserType, not the captured userType.
            this.presenter.updateUserMicingState(commonEntJoinRsp.mMuteType, commonEntJoinRsp.mMicNo, commonEntJoinRsp.mUserType);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.isReqJoin = false;
    }
}

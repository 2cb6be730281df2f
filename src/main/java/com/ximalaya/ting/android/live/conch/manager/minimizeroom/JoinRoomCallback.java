/*
 * Handles the reply to a join request for one user type. Either outcome clears
 * room.joinMicPending. A reply that carries SDK info is passed, with the user type, to
 * room.handlePublishStream. A null reply, or one without SDK info, only shows a debug toast.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class JoinRoomCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    final ConchVirtualRoom room;
    final int userType;

    JoinRoomCallback(ConchVirtualRoom room, int userType) {
        this.room = room;
        this.userType = userType;
    }

    @Override
    public void onSuccess(@Nullable CommonEntJoinRsp object) {
        // Cleared before any check, so a bad or empty reply still allows another join attempt.
        room.joinMicPending = false;
        XmLogger2.log("ConchVirtualRoom", "reqJoin userType:" + userType + "success: " + object);
        if (object == null || object.mSdkInfo == null) {
            CustomToast.showDebugFailToast("reqJoinAndPublishAfterRecover failed");
            return;
        }
        XmLogger2.log("ConchVirtualRoom", "st-publish s1: reqJoin success");
        room.handlePublishStream(userType, object.mSdkInfo);
    }

    @Override
    public void onError(int i, String s) {
        room.joinMicPending = false;
    }
}

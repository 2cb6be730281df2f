/*
 * Receives the result of a recording-permission request made in order to publish a stream for a
 * user type. When permission is granted, it stops playback and publishes using sdkInfo.
 * PublishCallback reads this listener's room and userType. When permission is refused, it clears
 * streamPending, stamps lastJoinTime, shows a toast and leaves the mic: guests through
 * reqUnPreside, others through reqLeave.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.Map;

class PermissionListener2 implements IMainFunctionAction.IPermissionListener {
    final ConchVirtualRoom room;
    final CommonStreamSdkInfo sdkInfo;
    final int userType;

    PermissionListener2(ConchVirtualRoom room, CommonStreamSdkInfo sdkInfo, int userType) {
        this.room = room;
        this.sdkInfo = sdkInfo;
        this.userType = userType;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // Nothing can publish without a stream manager, so the pending flag is cleared to allow a
        // later attempt.
        if (room.streamManager == null) {
            room.streamPending = false;
            return;
        }

        room.streamManager.stopPlayStream();
        room.streamManager.publishStream(sdkInfo, new PublishCallback(this));
    }

    @Override
    public void userReject(Map<String, Integer> unAuthorizedPermissions) {
        room.streamPending = false;
        // 拒绝授权也记录上一次加入时间
        room.lastJoinTime = System.currentTimeMillis();
        // The pending flag and join time are already updated, even when no message manager exists
        // to send the leave request.
        if (room.messageManager2 == null) {
            return;
        }
        CustomToast.showFailToast("未获取到录音权限，无法连麦");
        if (room.isGuestUserType(userType)) {
            room.messageManager2.reqUnPreside(null);
        } else {
            room.messageManager2.reqLeave(null);
        }
    }
}

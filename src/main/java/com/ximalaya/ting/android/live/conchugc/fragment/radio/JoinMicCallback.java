/*
 * Handles the server reply to a request to join the mic wait queue, showing a toast, passing
 * stream SDK info to the room view and logging through the page. Both callbacks return at once
 * when the page says it can no longer update its UI, so a late reply is dropped, and on the
 * success path even the debug log line is skipped.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

public class JoinMicCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    /**
     * The page that each reply reports to; every callback first asks it whether UI updates are
     * still allowed.
     */
    final IRadioMicWaitPage fragment;

    public JoinMicCallback(IRadioMicWaitPage fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onError(int code, String message) {
        if(!this.fragment.canUpdateUi()) {
            return;
        }

        // Shows the server message, or the fixed failure text passed to LiveTextUtil.orDefault as
        // the default.
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "上麦申请发送失败"));
        this.fragment.logWaitStatus("申请排麦 onError: " + code + ", " + message);
    }

    @Override  // com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager$ISendResultCallback
    public void onSuccess(@Nullable CommonEntJoinRsp commonEntJoinRsp) {
        if(!this.fragment.canUpdateUi()) {
            return;
        }

        // A null response, or one whose isSuccess is false, shows no toast and leaves the room
        // view untouched, but it still reaches the debug log below.
        if(commonEntJoinRsp != null && commonEntJoinRsp.isSuccess()) {
            CustomToast.showSuccessToast("上麦申请已发出");
            this.fragment.getRoomView().onReceiveStreamSdkInfo(commonEntJoinRsp.mSdkInfo);
            this.fragment.logWaitStatus("申请排麦成功");
        }

        LiveHelper.Logger2.log("dev reqJoin onSuccess: " + commonEntJoinRsp);
    }
}

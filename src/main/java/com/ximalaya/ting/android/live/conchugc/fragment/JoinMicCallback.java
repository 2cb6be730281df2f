/*
 * Handles the reply to a request to join the mic waiting queue. Only a non-null, successful reply
 * shows the sent toast, hands the reply's stream SDK info to the root component and logs success
 * on the page. Every reply that reaches onSuccess is written to the developer log. UI work is
 * skipped once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class JoinMicCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntJoinRsp> {
    final EntRoomMicWaitFragment fragment;

    JoinMicCallback(EntRoomMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntJoinRsp commonEntJoinRsp) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (commonEntJoinRsp != null && commonEntJoinRsp.isSuccess()) {
            CustomToast.showSuccessToast("上麦申请已发出");
            // The SDK info goes to the root component only after success has been checked, so a
            // failed reply never passes stream settings on.
            fragment.rootComponent.onReceiveStreamSdkInfo(commonEntJoinRsp.mSdkInfo);
            fragment.logMessage("申请排麦成功");
        }
        LiveHelper.Logger2.log("dev reqJoin onSuccess: " + commonEntJoinRsp);
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The server message is shown through LiveTextUtil.orDefault, with the fixed failure text
        // as its fallback.
        CustomToast.showFailToast(LiveTextUtil.orDefault(s, "上麦申请发送失败"));
        fragment.logMessage("申请排麦 onError: " + i + ", " + s);
    }
}

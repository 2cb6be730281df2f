/*
 * Shows the outcome of rejecting a mic application as toasts, logs failures, and then dismisses
 * the wait-user fragment whether the reject worked or not. When that fragment can no longer update
 * its UI, it returns before any toast, log or dismiss.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class MicRejectCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntRoomMicWaitFragment.WaitUserAdapter host;

    MicRejectCallback(EntRoomMicWaitFragment.WaitUserAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp response) {
        if (!host.fragment.canUpdateUi()) {
            return;
        }
        if (response != null && response.isSuccess()) {
            CustomToast.showSuccessToast("已拒绝申请");
        } else {
            // A null response uses the fixed failure text; otherwise the server's reason goes
            // through orDefault with that text as default. The log gets the raw value, so a
            // missing reason logs as "null".
            String message = response != null ? response.mReason : "拒绝失败";
            CustomToast.showFailToast(LiveTextUtil.orDefault(message, "拒绝失败"));
            host.fragment.logMessage("挂断失败 " + message);
        }
        // Dismisses after both success and a failed response, so the list closes once any answer
        // arrives while the UI is live.
        host.fragment.dismiss();
    }

    @Override
    public void onError(int code, String message) {
        if (!host.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "拒绝失败"));
        host.fragment.logMessage("挂断失败 " + code + ", " + message);
        // A transport error also dismisses, in the same way as onSuccess.
        host.fragment.dismiss();
    }
}

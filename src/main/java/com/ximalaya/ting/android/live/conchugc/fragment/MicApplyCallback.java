/*
 * Shows the outcome of a mic-apply request from the wait-user list as toasts, and logs failures
 * through that list's fragment. Both callbacks return early when the fragment can no longer update
 * its UI, so then no toast or log appears.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class MicApplyCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

    final EntRoomMicWaitFragment.WaitUserAdapter host;

    MicApplyCallback(EntRoomMicWaitFragment.WaitUserAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp response) {
        if (!host.fragment.canUpdateUi()) {
            return;
        }
        if (response != null && response.isSuccess()) {
            CustomToast.showSuccessToast("上麦成功");
        } else {
            // A null response falls back to the fixed failure text; a failed response uses the
            // server's reason, passed through orDefault with that text as default. The log line
            // uses the raw value, so a missing reason shows as "null" there.
            String message = response != null ? response.mReason : "上麦失败";
            CustomToast.showFailToast(LiveTextUtil.orDefault(message, "上麦失败"));
            host.fragment.logMessage("接通失败 " + message);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!host.fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "上麦失败"));
        // The log keeps the numeric error code next to the message.
        host.fragment.logMessage("上麦失败 " + code + ", " + message);
    }
}

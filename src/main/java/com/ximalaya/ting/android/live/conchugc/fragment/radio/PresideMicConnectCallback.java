/*
 * Handles the result of the host's request to connect a waiting user, holding the adapter only to
 * reach its fragment. Both paths return first when the fragment can no longer update its UI; a
 * successful reply shows a success toast, while a failed reply or an error shows a fail toast and
 * writes a log line through the fragment.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class PresideMicConnectCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final RadioPresideMicWaitFragment.WaitUserAdapter outer;

    PresideMicConnectCallback(RadioPresideMicWaitFragment.WaitUserAdapter waitAdapter) {
        this.outer = waitAdapter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp) {
        if (!outer.fragment.canUpdateUi()) return;

        if (rsp != null && rsp.isSuccess()) {
            CustomToast.showSuccessToast("接通成功");
        } else {
            // A null reply uses the default failure text; otherwise the toast runs the reason
            // through orDefault with the same fallback, while the log line keeps the raw value.
            String reason = rsp != null ? rsp.mReason : "接通失败";
            CustomToast.showFailToast(LiveTextUtil.orDefault(reason, "接通失败"));
            outer.fragment.log("接通失败 " + reason);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!outer.fragment.canUpdateUi()) return;

        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "接通失败"));
        // The log keeps the numeric code next to the message.
        outer.fragment.log("接通失败 " + code + ", " + message);
    }
}

package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 禁麦或取消禁麦的结果回调
 */
class RequestMuteCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>
{
    final SeatOperationPresenter presenter;
    final boolean muted;

    RequestMuteCallback(SeatOperationPresenter presenter, boolean muted)
    {
        this.presenter = presenter;
        this.muted = muted;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp)
    {
        // A null response or one without the success flag shows no toast, so the user gets no
        // feedback in that case.
        if (rsp == null || !rsp.isSuccess())
        {
            return;
        }
        CustomToast.showSuccessToast(muted ? "关闭麦克风成功" : "开启麦克风成功");
    }

    @Override
    public void onError(int code, String msg)
    {
        // Prefers the server's message and falls back to local text that matches the requested
        // state.
        CustomToast.showFailToast(LiveTextUtil.orDefault(msg, muted ? "关闭麦克风失败" : "开启麦克风失败"));
    }
}

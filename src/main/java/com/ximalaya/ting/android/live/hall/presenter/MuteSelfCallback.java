package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * Result of muting or unmuting the current user's own microphone, as opposed to
 * RequestMuteCallback, which targets a seat by position.
 */
class MuteSelfCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>
{
    final SeatOperationPresenter presenter;
    final boolean muted;

    MuteSelfCallback(SeatOperationPresenter presenter, boolean muted)
    {
        this.presenter = presenter;
        this.muted = muted;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp)
    {
        // A null or unsuccessful response returns early, before the local mic is touched.
        if (rsp == null || !rsp.isSuccess())
        {
            return;
        }

        CustomToast.showSuccessToast(muted ? "关闭麦克风成功" : "开启麦克风成功");

        // The local stream's mic changes only after the server confirms, so an error or failed
        // response leaves local audio as it was.
        presenter.setMicMuted(muted);
    }

    @Override
    public void onError(int code, String msg)
    {
        CustomToast.showFailToast(LiveTextUtil.orDefault(msg, muted ? "关闭麦克风失败" : "开启麦克风失败"));
    }
}

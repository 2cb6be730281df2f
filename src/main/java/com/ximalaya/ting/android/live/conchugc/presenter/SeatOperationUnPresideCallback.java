/*
 * Handles the reply to the unpreside request. A successful response shows a toast and then stops
 * publishing and playback through the presenter, so streaming ends only once the server confirms.
 * Errors show the server message or a retry default.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class SeatOperationUnPresideCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>
{
    final SeatOperationPresenter presenter;

    SeatOperationUnPresideCallback(SeatOperationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp)
    {
        // A null or failed response keeps the stream running.
        if (rsp == null || !rsp.isSuccess())
        {
            return;
        }
        CustomToast.showSuccessToast("下麦成功");

        presenter.stopPublishing();
    }

    @Override
    public void onError(int code, String msg)
    {
        CustomToast.showFailToast(LiveTextUtil.orDefault(msg, "下麦失败，请稍后重试"));
    }
}

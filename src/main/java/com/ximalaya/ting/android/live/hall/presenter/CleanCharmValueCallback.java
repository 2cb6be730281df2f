package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 清魅力值
 */
class CleanCharmValueCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>
{
    final SeatOperationPresenter presenter;

    CleanCharmValueCallback(SeatOperationPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable BaseCommonChatRsp rsp)
    {
        // A null or unsuccessful response is silent, with no success or failure toast.
        if (rsp == null || !rsp.isSuccess())
        {
            return;
        }
        CustomToast.showSuccessToast("清空成功");
    }

    @Override
    public void onError(int code, String msg)
    {
        // The server's message is shown first, and the generic local text is used only as the
        // fallback.
        CustomToast.showFailToast(LiveTextUtil.orDefault(msg, "操作失败，请稍后重试"));
    }
}

package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 锁定或解锁座位的结果回调
 */
class LockSeatCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>
{
    final SeatOperationPresenter presenter;

    LockSeatCallback(SeatOperationPresenter presenter)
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
        CustomToast.showSuccessToast("操作成功");
    }

    @Override
    public void onError(int code, String msg)
    {
        // Lock and unlock share this text because the callback is not told which one was
        // requested.
        CustomToast.showFailToast(LiveTextUtil.orDefault(msg, "操作座位失败，请稍后重试"));
    }
}

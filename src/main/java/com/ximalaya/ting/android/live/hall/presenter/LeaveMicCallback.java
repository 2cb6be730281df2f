package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * Handles the reply to a leave-mic request.
 */
class LeaveMicCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

final SeatOperationPresenter presenter;

LeaveMicCallback(SeatOperationPresenter seatOperationPresenter) {
    this.presenter = seatOperationPresenter;
}
@Override
public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
    // Publishing stops only on a non-null, successful reply. A delivered failure shows nothing
    // here, unlike onError.
    if (baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
        CustomToast.showSuccessToast("下麦成功");
        this.presenter.stopPublishing();
        // The stream type change to -1 is skipped when the view or its root component is null.
        if (!(this.presenter.view == null || this.presenter.view.getRootComponent() == null)) {
            this.presenter.view.getRootComponent().onCurrentUserStreamTypeChanged(-1);
        }
    }

}

@Override
public void onError(int code, String msg) {
    CustomToast.showFailToast(LiveTextUtil.orDefault(msg, "下麦失败，请稍后重试"));
}
}

package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * This leave-mic handler only reports failures. It never stops publishing.
 */
class LeaveMicErrorCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

final SeatOperationPresenter presenter;

LeaveMicErrorCallback(SeatOperationPresenter seatOperationPresenter) {
    this.presenter = seatOperationPresenter;
}

@Override
public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
    // A toast needs a non-null reply with a non-zero result code and a non-empty reason. Any other
    // reply is ignored.
    if (baseCommonChatRsp != null && baseCommonChatRsp.mResultCode != 0 && !TextUtils.isEmpty(baseCommonChatRsp.mReason)) {
        CustomToast.showFailToast("下麦失败: " + baseCommonChatRsp.mReason);
    }

}

@Override
public void onError(int code, String msg) {
    // Errors always show a toast that includes the code.
    CustomToast.showFailToast("下麦失败(" + code + "): " + msg);
}
}

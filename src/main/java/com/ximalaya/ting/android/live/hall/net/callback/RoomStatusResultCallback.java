package com.ximalaya.ting.android.live.hall.net.callback;

import RM.DrameRo.RoomStatusRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * 房间状态回调转换
 */
class RoomStatusResultCallback implements ChatRoomConnectionManager.ISendResultCallback<RoomStatusRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    RoomStatusResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable RoomStatusRsp rsp) {
        // Logged before the null check, so null responses are logged too.
        LiveHelper.Logger2.log("online-count: " + rsp);
        if (rsp == null) {
            if (callback != null) {
                // -100 marks a null response.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // No result code is checked here; the reply is judged only by userCnt.
        Long userCnt = rsp.userCnt;
        // Zero is accepted; a null or negative count is reported as -101.
        if (userCnt != null && userCnt >= 0) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertRoomStatus(rsp));
            }
        } else {
            if (callback != null) {
                callback.onError(-101, "\u6570\u636e\u5f02\u5e38");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Transport errors take their message from resolveMessage.
        if (callback != null) {
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}

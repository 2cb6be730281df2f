/*
 * Turns the response to a history query into an ISendResultCallback result. A missing response or
 * result code becomes error -1, an OK code is converted by ChatMsgConverter into a HistoryMsg, and
 * any other code is reported with the server's reason.
 */
package com.ximalaya.ting.android.liveim.chatroom;

import RM.Base.ResultCode;
import RM.DrameRo.HistoryMsgRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.chatroom.a.ChatMsgConverter;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;

class HistoryMsgCallback implements IRequestResultCallBack<HistoryMsgRsp> {
    final ChatMessageService service;
    final ISendResultCallback callback;

    HistoryMsgCallback(ChatMessageService service, ISendResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable HistoryMsgRsp historyMsgRsp) {
        // Checked first, so the later comparisons never unbox a null resultCode.
        if (historyMsgRsp == null || historyMsgRsp.resultCode == null) {
            if (callback != null) {
                callback.onError(-1, "返回数据异常");
            }
            return;
        }
        if (historyMsgRsp.resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                // Conversion runs only when there is a callback to receive the result.
                HistoryMsg historyMsg = ChatMsgConverter.convertHistoryMsg(historyMsgRsp);
                callback.onSuccess(historyMsg);
            }
        } else {
            if (callback != null) {
                callback.onError(historyMsgRsp.resultCode, historyMsgRsp.reason);
            }
        }
    }

    @Override
    public void onFail(int i, String s) {
        // Transport failures keep their original code and text.
        if (callback != null) {
            callback.onError(i, s);
        }
    }
}

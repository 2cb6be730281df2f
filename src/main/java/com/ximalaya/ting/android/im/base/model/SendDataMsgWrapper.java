package com.ximalaya.ting.android.im.base.model;

import com.squareup.wire.Message;

/**
 * A message queued for the writer, with the callback told when it is written.
 */
public class SendDataMsgWrapper {
    public Message byteMsg;
    public IWriteByteMsgCallback callback;

    public SendDataMsgWrapper(Message byteMsg, IWriteByteMsgCallback callback) {
        this.byteMsg = byteMsg;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "SendDataMsgWrapper{byteMsg=" + byteMsg + "}";
    }

    public interface IWriteByteMsgCallback {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }
}

package com.ximalaya.ting.android.im.base.interf.listener;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;

/**
 * What the send/receive manager asks of its connection: write a message, note a send timeout,
 * pass on a pushed message or a network report.
 */
public interface IGetSendRecManagerChangeListener {
    void onGetWriteByteMsgToConn(Message originMessage, SendDataMsgWrapper.IWriteByteMsgCallback writeByteMsgCallback);

    void onGetSendTimeOut();

    void onReceivePushMessage(Message message, String messageType);

    void onUploadIMNetApmInfo(ImNetApmInfo netApmInfo);
}

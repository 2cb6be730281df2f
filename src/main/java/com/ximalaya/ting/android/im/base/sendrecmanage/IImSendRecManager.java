package com.ximalaya.ting.android.im.base.sendrecmanage;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.ISendMessageCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSendRecManagerChangeListener;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;

/**
 * Sends messages over a connection and matches responses to them; everything else received is
 * handed on as a push.
 */
public interface IImSendRecManager {
    void addManagerChangeListener(IGetSendRecManagerChangeListener listener);

    void removeManagerChangeListener(IGetSendRecManagerChangeListener listener);

    void onConnStateChanged(int connState, String reason);

    void onReceiveByteMsg(ByteDataMessage byteDataMessage);

    <T extends Message> void sendImRequestMessage(long token, Message message, boolean isNeedResponse, ISendMessageCallback<T> callback);

    void stop();

    void release();
}

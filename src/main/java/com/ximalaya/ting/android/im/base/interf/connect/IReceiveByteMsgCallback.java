/*
 * Hands on each received byte message as a ByteDataMessage.
 */
package com.ximalaya.ting.android.im.base.interf.connect;

import com.ximalaya.ting.android.im.base.model.ByteDataMessage;

public interface IReceiveByteMsgCallback {
    void onReceiveByteMsg(ByteDataMessage byteDataMessage);
}

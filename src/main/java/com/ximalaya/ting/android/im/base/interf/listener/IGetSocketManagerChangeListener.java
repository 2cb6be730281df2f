/*
 * Besides the inherited error and network reports, it carries status code changes, received byte
 * messages and breaks, each break saying whether a reconnect is wanted.
 */
package com.ximalaya.ting.android.im.base.interf.listener;

import com.ximalaya.ting.android.im.base.model.ByteDataMessage;

/**
 * What the socket manager reports to its connection.
 */
public interface IGetSocketManagerChangeListener extends IIMErrUploadListener {
    void onConnStatusChanged(int newStatus, String message);

    void onReceiveByteMsg(ByteDataMessage byteDataMessage);

    void onCatchIMConnectionBreak(int errCode, boolean isNeedReconnect, String msg);
}

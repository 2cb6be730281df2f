package com.ximalaya.ting.android.im.base.interf.listener;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;

/**
 * What an IM connection tells its users: status changes, pushed messages and breaks.
 */
public interface IConnectionListener {
    void onConnectionStatusChange(IMConnectionStatus status, String message);

    void onReceiveMessages(Message protoMessage, String messageType);

    void onCatchIMConnectionBreak(int errCode, boolean isNeedReconnect, String reason);

    /**
     * The connection asks its user to log in again. Nothing is done by default.
     */
    default void onRequestNewLogin() {
    }
}

package com.ximalaya.ting.android.im.xchat.manager.dispatcher;

import com.squareup.wire.Message;

/**
 * Routes each message the IM connection receives to the single chat or group handling it needs.
 */
public interface IMessageDispatcherManager {

    void dispatchMessage(Message message, String command, long ownerUid);
}

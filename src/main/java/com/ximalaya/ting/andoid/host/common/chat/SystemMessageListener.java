/*
 * Callback that IMClientManager invokes with a MessageBody for each type-4 system message.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.andoid.host.common.chat.commonmessage.MessageBody;

/**
 * chat system messages' listener.
 *
 */
public interface SystemMessageListener {

    void onSystemMessageReceived(MessageBody body);
}

/*
 * Callback that IMClientManager invokes with each pushed list of chat messages.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

/**
 * chat message listener.
 *
 */
public interface MessageListener {

    void onMessagesReceived(List<IMMessage> messages);

}

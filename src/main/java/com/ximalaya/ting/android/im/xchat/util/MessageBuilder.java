package com.ximalaya.ting.android.im.xchat.util;

import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;

/**
 * Builds the messages the app sends. Message types: 1 text, 2 picture, 3 voice, any other a
 * custom (DIY) type. A new message gets a fresh unique id, the current time and the sending
 * status (0); the receiver is the session id.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(long sessionId, int sessionType, String text) {
        return createMessage(sessionId, sessionType, 1, text);
    }

    public static IMMessage createVoiceMessage(long sessionId, int sessionType, String content) {
        return createMessage(sessionId, sessionType, 3, content);
    }

    public static IMMessage createDIYMessage(long sessionId, int sessionType, int messageType, String content) {
        return createMessage(sessionId, sessionType, messageType, content);
    }

    public static IMMessage createPicMessage(long sessionId, long senderId, int sessionType, String content) {
        IMMessage message = createMessage(sessionId, sessionType, 2, content);
        message.setSenderId(senderId);
        message.setRead(true);
        return message;
    }

    /**
     * A message that only names a stored one (by session, message id and unique id), for deleting
     * or updating it.
     */
    public static IMMessage createEmptyMessage(long sessionId, int sessionType, long messageId, long uniqueId) {
        IMMessage message = new IMMessage();
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setMessageId(messageId);
        message.setUniqueId(uniqueId);
        return message;
    }

    private static IMMessage createMessage(long sessionId, int sessionType, int messageType, String content) {
        IMMessage message = new IMMessage();
        message.setUniqueId(ImBaseUtils.getMsgUniqueId());
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setReceiverId(sessionId);
        message.setMessageType(messageType);
        message.setContent(content);
        message.setTime(System.currentTimeMillis());
        message.setSendStatus(0);
        return message;
    }
}

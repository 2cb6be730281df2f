/*
 * A singleton that receives chat messages and system messages pushed by the IM chat service and
 * fans them out to registered listeners. registerReceiver hooks this instance into the service.
 * onReceiveMessage forwards each message list unchanged to the MessageListeners.
 * onReceiveSystemMsg turns type-4 system messages into a MessageBody before notifying the
 * SystemMessageListeners.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import IMC.Base.SystemMessage;

import com.ximalaya.ting.andoid.host.common.chat.commonmessage.MessageBody;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.memory.DebugLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * im client.
 *
 */
public class IMClientManager implements IOnReceiveMessageListener {

    /**
     * Copy-on-write sets ignore duplicate registrations and iterate over a snapshot, so a listener
     * can unregister itself inside its callback without disturbing the loop in progress.
     */
    private CopyOnWriteArraySet<SystemMessageListener> systemMessageListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile IMClientManager INSTANCE = new IMClientManager();

    public static IMClientManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver() {
        // IM 收到服务端推送
        IXChatService chatService = XmIMClient.getInstance().getService(IXChatService.class);
        // If the service is not available, nothing is registered, and no messages reach this class
        // until registerReceiver is called again.
        if (chatService != null) {
            chatService.registerReceiveMessageListener(this);
        }
    }

    @Override
    public void onReceiveMessage(List<IMMessage> list) {
        dispatchMessages(list);
    }

    @Override
    public void onReceiveSystemMsg(SystemMessage systemMessage) {
        DebugLog.debug("IMClientManager:","onReceiveMessage"+systemMessage);
        // Only type 4 passes. The null check on type must come first because comparing the boxed
        // value with 4 unboxes it and would throw on null.
        if (systemMessage != null && systemMessage.type != null && systemMessage.type == 4) {
            MessageBody body = toSystemMessage(systemMessage);
            dispatchSystemMessage(body);
        }
    }

    public void addSystemMessageListener(SystemMessageListener systemMessageListener) {
        if (systemMessageListener == null) {
            return;
        }

        systemMessageListeners.add(systemMessageListener);
    }

    public void addMessageListener(MessageListener messageListener) {
        if (messageListener == null) {
            return;
        }

        messageListeners.add(messageListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        if (messageListener == null) {
            return;
        }

        messageListeners.remove(messageListener);
    }

    public void dispatchSystemMessage(MessageBody body) {
        // toSystemMessage never returns null, so this guard only matters for external callers.
        if (body == null) {
            return;
        }

        for (SystemMessageListener listener : systemMessageListeners) {
            listener.onSystemMessageReceived(body);
        }
    }

    public void removeSystemMessageListener(SystemMessageListener listener) {
        if (listener == null) {
            return;
        }

        systemMessageListeners.remove(listener);
    }

    public void dispatchMessages(List<IMMessage> messages) {
        // A null list is dropped, but an empty list is still passed to every listener.
        if (messages == null) {
            return;
        }

        for (MessageListener listener : messageListeners) {
            listener.onMessagesReceived(messages);
        }
    }

    /**
     * Copies subType into type, attachment into content and token into timestamp.
     */
    private MessageBody toSystemMessage(SystemMessage systemMessage) {
        MessageBody body = new MessageBody();
        body.type = systemMessage.subType;
        body.content = systemMessage.attachment;
        body.timestamp = systemMessage.token;
        return body;
    }
}

/*
 * Lets callers that hold a listener typed as Object register or unregister it on an
 * IChatMessageService by casting it to IChatRoomMessageListener; an object of another type throws
 * ClassCastException.
 */
package com.ximalaya.ting.android.liveim.chatroom;

public final class ChatMessageListenerBridge {

    public static void registerListener(IChatMessageService service, Object listener) {
        service.registerChatMessageListener((IChatRoomMessageListener) listener);
    }

    public static void unregisterListener(IChatMessageService service, Object listener) {
        service.unregisterChatMessageListener((IChatRoomMessageListener) listener);
    }
}

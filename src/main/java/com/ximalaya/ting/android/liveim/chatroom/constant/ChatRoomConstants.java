/*
 * Map keys and default numbers shared by chat-room message code.
 */
package com.ximalaya.ting.android.liveim.chatroom.constant;

import RM.Base.MsgType;

public final class ChatRoomConstants {

    public final static String CONTENT_KEY = "content";
    public final static String MESSAGE_TYPE_KEY = "message_type";
    public final static String EXTENDS_KEY = "extends";
    public final static String GROUP_TYPE_KEY = "group_type";

    public static final int GROUP_TYPE_DEFAULT = 0;
    public static final int GROUP_TYPE_CUSTOM = 1;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from the text message type when the class initializes; being a method result, it is not
     * a compile-time constant, so other classes read it at run time instead of inlining it.
     */
    public final static int DEFAULT_MESSAGE_TYPE = MsgType.Message_TYPE_TXT.getValue();
}

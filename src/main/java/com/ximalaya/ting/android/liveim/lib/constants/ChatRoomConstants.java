/*
 * Holds constant strings: the names of the push and control connections, plus a version string.
 */
package com.ximalaya.ting.android.liveim.lib.constants;

public class ChatRoomConstants {
    public static final String PUSH_CONNECTION_NAME = "IM_ChatRoom_Push_Connection";
    public static final String CONTROL_CONNECTION_NAME = "IM_ChatRoom_Control_Connection";
    public static final String VERSION = "1.1.6";
}

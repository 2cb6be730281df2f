package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * Result of sending a room message; errorCode 0 is success.
 */
public interface IMessageSendListener {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}

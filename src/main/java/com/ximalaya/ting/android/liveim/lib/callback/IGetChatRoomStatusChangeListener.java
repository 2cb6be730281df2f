package com.ximalaya.ting.android.liveim.lib.callback;

/**
 * The status of the chat room connection changed.
 */
public interface IGetChatRoomStatusChangeListener {
    void onGetChatRoomStatus(long chatId, int status, String desc);
}

package com.ximalaya.ting.android.liveim.lib.callback;

/**
 * The join status of the chat room changed.
 */
public interface IJoinRoomStatusChangeListener {
    void onChatRoomStatusChanged(long chatRoomId, int status, String msg);
}

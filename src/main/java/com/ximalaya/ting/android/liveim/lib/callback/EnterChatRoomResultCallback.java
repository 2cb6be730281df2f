package com.ximalaya.ting.android.liveim.lib.callback;

/**
 * Result of entering a chat room.
 */
public interface EnterChatRoomResultCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}

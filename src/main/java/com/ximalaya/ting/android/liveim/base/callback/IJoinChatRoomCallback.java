package com.ximalaya.ting.android.liveim.base.callback;

/**
 * Result of joining a chat room.
 */
public interface IJoinChatRoomCallback {
    void onJoinSuccess();

    void onJoinError(int errorCode, String errorMsg);
}

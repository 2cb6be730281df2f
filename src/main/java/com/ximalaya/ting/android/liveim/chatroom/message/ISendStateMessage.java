package com.ximalaya.ting.android.liveim.chatroom.message;

/**
 * A message being sent, with its state and what is sent.
 */
public interface ISendStateMessage {
    int getState();

    void updateState(int nextState);

    String getSendContent();

    String getSendUrl();

    int getSendWidth();

    int getSendHeight();
}

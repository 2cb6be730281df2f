package com.ximalaya.ting.android.liveim.chatroom.message;

/**
 * A message whose content is media described as JSON.
 */
public interface IMediaMessage {
    String encode();

    void decode();
}

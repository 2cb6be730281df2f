package com.ximalaya.ting.android.liveim.base;

/**
 * A service the chat client hands out (see XmLiveChatClient.getService).
 */
public interface IClientService {
    void release();
}

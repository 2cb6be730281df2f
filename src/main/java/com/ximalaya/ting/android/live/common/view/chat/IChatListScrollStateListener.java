package com.ximalaya.ting.android.live.common.view.chat;

/**
 * Told by the chat list when a scroll begins, moves and ends.
 */
public interface IChatListScrollStateListener {

    void onChatListScrollBegin();

    void onChatListScrollEnd(int firstPos, int lastPos);

    void onChatListScrolled(int dx, int dy);
}

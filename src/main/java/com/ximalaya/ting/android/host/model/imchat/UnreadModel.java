package com.ximalaya.ting.android.host.model.imchat;

/**
 * Unread message counts as the chat bundle reports them (IChatFunctionAction.IUnreadMsgUpdateListener).
 */
public class UnreadModel {
    public int unreadChatCount;
    public int unreadGroupCount;
    public int unreadNotifyCount;

    public int getTotalCount() {
        return unreadChatCount + unreadGroupCount + unreadNotifyCount;
    }
}

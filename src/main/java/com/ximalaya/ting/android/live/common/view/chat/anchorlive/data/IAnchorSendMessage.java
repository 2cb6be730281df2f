package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

/**
 * A message the anchor sends from the chat list, whose sending state the row shows (sending, sent,
 * failed with a retry mark).
 */
public interface IAnchorSendMessage {
    int getSendStatus();

    void setSendStatus(int sendStatus);

    /** Identifies the message while it is being sent, before the server gives it an id. */
    long getUniqueId();
}

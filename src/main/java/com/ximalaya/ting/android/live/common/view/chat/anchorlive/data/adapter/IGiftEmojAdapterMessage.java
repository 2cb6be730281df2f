package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A gift emoji (an animated emoji bought with a gift) message.
 */
public interface IGiftEmojAdapterMessage extends IAdapterMessage {
    /** The emoji the message shows. */
    Object getObj();

    String getMediaUrl();

    long getMsgId();

    int getSendStatus();

    void setSendStatus(int sendStatus);
}

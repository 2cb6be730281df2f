package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A picture message: its media (url or JSON with url, width and height), size and sending state.
 */
public interface IMediaAdapterMessage extends IAdapterMessage {
    long getMsgId();

    /** The media url, or a JSON object holding it with the picture size. */
    String getMediaUrl();

    String getRealPicUrl();

    int getWidth();

    int getHeight();

    int getSendStatus();

    void setSendStatus(int sendStatus);

    long getUniqueId();
}

package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A text message, with its sending state.
 */
public interface ITextAdapterMessage extends IAdapterMessage {
    long getMsgId();

    int getSendStatus();

    void setSendStatus(int sendStatus);
}

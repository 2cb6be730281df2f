package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A follow message (a user followed the anchor, or was asked to).
 */
public interface IFollowAdapterMessage extends IAdapterMessage {
    int getFollowMessageType();
}

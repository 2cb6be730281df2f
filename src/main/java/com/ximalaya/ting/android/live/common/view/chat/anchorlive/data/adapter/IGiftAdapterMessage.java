package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A gift message: which gift, how many, to whom.
 */
public interface IGiftAdapterMessage extends IAdapterMessage {
    long getGiftId();

    String getGiftName();

    long getGiftNum();

    String getGiftPath();

    String getReceiverName();

    /** Whether the gift was sent in friends (dating) mode. */
    boolean isFriendGiftMessage();
}

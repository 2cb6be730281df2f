package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * An announcement of the room.
 */
public interface IAnnounceAdapterMessage extends IAdapterMessage {
    /** The kind of announcement, shown as its title. */
    String announType();
}

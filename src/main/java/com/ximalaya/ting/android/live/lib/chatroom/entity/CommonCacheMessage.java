package com.ximalaya.ting.android.live.lib.chatroom.entity;

import java.util.List;

/**
 * The chat messages the room kept for a user who just joined.
 */
public class CommonCacheMessage {
    public List<CommonChatMessage> mCacheMessage;
}

package com.ximalaya.ting.android.liveim.chatroom.entity.base;

import com.ximalaya.ting.android.liveim.entity.ImMessage;
import java.util.List;

/**
 * The chat messages the room kept for a user who just joined.
 */
public class CacheMessage extends ImMessage {
    public List<ChatMessage> mCacheMessages;
}

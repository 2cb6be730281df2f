/*
 * Carries the updated top-senders list; each entry gives a user id and whether that user hides.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import java.util.List;

/**
 * The room's top gift senders changed.
 */
public class CommonChatRoomFansRankMessage {
    public List<GiftRankUser> topFansList;

    public static class GiftRankUser {
        public long uid;
        public boolean invisible;
    }
}

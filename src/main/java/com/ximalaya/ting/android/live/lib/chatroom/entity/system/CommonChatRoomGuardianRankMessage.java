package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import java.util.List;

/**
 * The room's top guardians changed.
 */
public class CommonChatRoomGuardianRankMessage {
    public List<GuardianRankUser> topFansList;

    public static class GuardianRankUser {
        public long uid;
        /**
         * The guardian hides; their avatar is not shown.
         */
        public boolean invisible;
    }
}

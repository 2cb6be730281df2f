package com.ximalaya.ting.android.im.xchat.model.group;

/**
 * The server's answer to a group member update query (filled by Gson).
 */
public class GroupMemberUpdateInfoRsp {

    public static class GroupMemberInfo {
        public long uid;
        public int roleType;
        public String nickname;
    }
}

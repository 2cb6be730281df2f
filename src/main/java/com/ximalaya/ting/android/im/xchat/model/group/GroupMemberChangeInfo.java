package com.ximalaya.ting.android.im.xchat.model.group;

/**
 * The member changes of groups as the server reports them (filled by Gson). Each member record
 * names its own group.
 */
public class GroupMemberChangeInfo {

    public static class SingleMemberInfo {
        public long groupId;
        public long uid;
        public int roleType;
        public String nickname;
    }
}

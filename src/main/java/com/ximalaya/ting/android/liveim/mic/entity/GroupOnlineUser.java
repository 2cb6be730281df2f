package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.mic.constants.GroupMicStatus;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import java.util.List;

/**
 * An anchor in a group mic, with the stream others play.
 */
public class GroupOnlineUser {
    public long userId;
    public String nickname;
    public UserMicType userMicType;
    public int wealthLevel;
    public List<Integer> tags;
    public GroupMicStatus groupMicStatus;
    public String streamId;
}

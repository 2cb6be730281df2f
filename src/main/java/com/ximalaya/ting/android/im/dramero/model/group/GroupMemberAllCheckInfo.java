package com.ximalaya.ting.android.im.dramero.model.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.List;

/**
 * All members of one group, with the server time of the list.
 */
public class GroupMemberAllCheckInfo {
    public List<IMGroupMemberInfo> memberInfoList;
    public long time;
}

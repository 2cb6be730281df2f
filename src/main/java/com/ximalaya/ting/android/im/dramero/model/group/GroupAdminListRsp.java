package com.ximalaya.ting.android.im.dramero.model.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.List;

/**
 * The admins of the asked groups, as the server's "data" object gives them.
 */
public class GroupAdminListRsp {
    public List<IMGroupMemberInfo> adminList;
}

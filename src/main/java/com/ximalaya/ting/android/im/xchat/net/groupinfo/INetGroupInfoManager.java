package com.ximalaya.ting.android.im.xchat.net.groupinfo;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberRelModel;

import java.util.List;

/**
 * Group information from the server: the details of several groups and the user's relation to them.
 */
public interface INetGroupInfoManager {

    void getMultiGroupDetailInfosRemote(String appId, List<Long> gpIds, IGetIMGroupListCallback callback);

    void getMultiGroupUserRel(String appId, long uid, List<Long> gpIds, IRequestResultCallBack<List<GroupMemberRelModel>> callBack);
}

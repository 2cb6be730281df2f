package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.List;
import java.util.Map;

/**
 * Told when a group sync ends and when group details or members change.
 */
public interface IGroupInfoUpdateListener {
    void onIMGroupMsgSyncUpdate(IMGroupConsts.IMGroupType groupType, boolean success);

    void onUpdateIMGroupDetailInfo(Map<Long, IMGroupInfo> groupInfos);

    void onUpdateGroupMemberInfos(long groupId, List<IMGroupMemberInfo> groupMemberInfos);
}

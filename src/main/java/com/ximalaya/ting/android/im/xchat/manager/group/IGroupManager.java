/*
 * Declares the remote group calls: lookups of groups, members, admins and join applications, plus
 * management actions such as create, dismiss, kick, mute and admin changes. IMGroupManagerImpl
 * turns each call into one request and sends the outcome to the caller's callback. Most calls
 * carry an appId and the ids of the group, the target user and the operator.
 */
package com.ximalaya.ting.android.im.xchat.manager.group;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.callback.group.ICreateGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberUpdateInfoCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IManageGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.model.group.CreateGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.ForbidMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupApplyInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.InviteMemberInfo;

import java.util.List;

/**
 * Group queries and management through the group service.
 */
public interface IGroupManager {

    void getSelfAllGroupsRemote(String appId, long uid, IGetIMGroupListCallback callback);

    /**
     * In IMGroupManagerImpl this call is handed to INetGroupInfoManager rather than built there.
     */
    void getMultiGroupDetailInfosRemote(String appId, List<Long> gpIds, IGetIMGroupListCallback callback);

    /**
     * Member lookups report an empty or missing member list through onFail with code -1, not as a
     * success with no members.
     */
    void getSingleMemberInfoInGroupRemote(String appId, long gpId, long uid, IGetGroupMemberListCallback callback);

    void getAllMemberInfoInGroupRemote(String appId, long gpId, IGetGroupMemberListCallback callback);

    void getAdminListInGroupRemote(String appId, long gpId, IGetGroupMemberListCallback callback);

    /**
     * The group id and forceUpdate are both sent as text, so forceUpdate becomes "true" or
     * "false".
     */
    void getGroupMemberUpdateInfo(String appId, long gpId, boolean forceUpdate, IGetGroupMemberUpdateInfoCallback callback);

    /**
     * On success the callback receives the same gpInfo object with its group id set from the
     * server. A missing or non-positive id is reported as onFail(-1, ...).
     */
    void createIMGroup(String appId, IMGroupInfo gpInfo, String gpLabel, List<CreateGroupMemberInfo> memberList, ICreateGroupResultCallback callback);

    void dismissIMGroup(String appId, long gpId, long operatorId, IManageGroupResultCallback callback);

    void quitIMGroup(String appId, long gpId, long operatorId, IManageGroupResultCallback callback);

    void modifyIMGroup(String appId, IMGroupInfo gpInfo, long operatorId, IManageGroupResultCallback callback);

    void modifyGroupMemberName(String appId, long gpId, long operatorId, String memberNewName, IManageGroupResultCallback callback);

    void kickGroupMember(String appId, long gpId, long operatorId, long targetUid, String reason, IManageGroupResultCallback callback);

    /**
     * status must be non-null, because its numeric value is read before sending; duration goes to
     * the service unchanged.
     */
    void changeGroupMemberForbidSetting(String appId, long gpId, long targetUid, IMGroupConsts.IMGpMemForbidStatus status, long duration, long operatorId, IManageGroupResultCallback callback);

    void changeGroupAdminsSetting(String appId, long gpId, List<Long> adminUidList, boolean toAdmin, long operatorId, IManageGroupResultCallback callback);

    void changeWholeGroupForbidSetting(String appId, long gpId, IMGroupConsts.IMGroupForbidStatus status, long duration, long operatorId, IManageGroupResultCallback callback);

    /**
     * Unlike the management calls, the answer is passed on as a Boolean through
     * IRequestResultCallBack.
     */
    void applyJoinGroup(String appId, long gpId, long applyUid, String applyReason, String cpFromPs, IRequestResultCallBack<Boolean> callBack);

    void inviteJoinGroup(String appId, long gpId, List<InviteMemberInfo> inviteMemberList, long operatorId, IManageGroupResultCallback callback);

    /**
     * acceptOrNot is sent as the accept flag, and managerUid is sent as the operator.
     */
    void replyApplyJoinGroup(String appId, long gpId, long applyId, long managerUid, boolean acceptOrNot, IManageGroupResultCallback callback);

    void getApplyListByUid(String appId, long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void getApplyListByAdminUid(String appId, long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void getJoinApplyListByGroupId(String appId, long gpId, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void postSetGroupJoinApplyRead(String appId, long gpId, List<Long> applyIdList, IManageGroupResultCallback callback);

    void getForbidMemberListInGroup(String appId, long gpId, IRequestResultCallBack<List<ForbidMemberInfo>> callBack);
}

/*
 * Builds the request parameters for each group operation and sends them through the static
 * IMGroupRequestM methods. The IDataCallBack answer is then adapted to the callback type the
 * caller gave. Parameter maps come from params, which always adds appId and then the given
 * key/value pairs. Answers go through one of three adapters: manageCallback for actions with no
 * result, resultCallback for typed results, and memberCallback for member lists, which turns an
 * empty list into a failure. Each adapter does nothing when the caller's callback is null. The
 * multi-group detail lookup is the one call passed to INetGroupInfoManager instead.
 */
package com.ximalaya.ting.android.im.xchat.manager.group.impl;

import android.content.Context;

import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.dramero.model.group.GroupAdminListRsp;
import com.ximalaya.ting.android.im.dramero.model.group.GroupMemberAllCheckInfo;
import com.ximalaya.ting.android.im.dramero.net.groupinfo.http.IMGroupRequestM;
import com.ximalaya.ting.android.im.xchat.callback.group.ICreateGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberUpdateInfoCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IManageGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.group.IGroupManager;
import com.ximalaya.ting.android.im.xchat.model.group.CreateGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.ForbidMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupApplyInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberUpdateInfoRsp;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.InviteMemberInfo;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.INetGroupInfoManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call is one request to the group service (IMGroupRequestM) with the ids it names; the
 * service's answer or error goes to the caller's callback.
 */
public class IMGroupManagerImpl implements IGroupManager {
    private Context mAppContext;
    private INetGroupInfoManager mNetGroupInfoManager;
    private IIMXChatEventBus mEventBus;

    public IMGroupManagerImpl(Context context, INetGroupInfoManager netGroupInfoManager, IIMXChatEventBus eventBus) {
        mAppContext = context;
        mNetGroupInfoManager = netGroupInfoManager;
        mEventBus = eventBus;
    }

    /**
     * Pairs are read two at a time from keyValues, each key cast to String, so a non-String key
     * throws ClassCastException. With an odd count the last key is dropped: for ("groupId", 5L,
     * "userId") the loop runs once at i=0, then stops because 2+1 is not below 3, giving {appId,
     * groupId=5}. A later duplicate key overwrites an earlier one, and a pair named appId would
     * replace the first entry.
     */
    private static Map<String, Object> params(String appId, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** A management request's answer: any answer is a success. */
    private static IDataCallBack<String> manageCallback(final IManageGroupResultCallback callback) {
        // The String body is ignored; all that matters is whether onSuccess or onError fired.
        return new IDataCallBack<String>() {
            @Override
            public void onSuccess(String object) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                // With a null callback both outcomes are swallowed, so a caller that passes null
                // gets no signal either way.
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        };
    }

    /**
     * Passes the typed answer through unchanged, including null, and passes errors on with their
     * code and message.
     */
    private static <T> IDataCallBack<T> resultCallback(final IRequestResultCallBack<T> callBack) {
        return new IDataCallBack<T>() {
            @Override
            public void onSuccess(T object) {
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        };
    }

    /**
     * Adapter shared by the single-member, all-members and admin lookups.
     */
    private static IDataCallBack<List<IMGroupMemberInfo>> memberCallback(final IGetGroupMemberListCallback callback) {
        return new IDataCallBack<List<IMGroupMemberInfo>>() {
            @Override
            public void onSuccess(List<IMGroupMemberInfo> members) {
                if (callback == null) {
                    return;
                }
                // A null or empty list becomes onFail(-1, ""), so callers never get onSuccess
                // without at least one member.
                if (members == null || members.isEmpty()) {
                    callback.onFail(-1, "");
                } else {
                    callback.onSuccess(members);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        };
    }

    @Override
    public void getSelfAllGroupsRemote(String appId, long uid, final IGetIMGroupListCallback callback) {
        IMGroupRequestM.getSelfGroupList(params(appId, "userId", uid), new IDataCallBack<List<IMGroupInfo>>() {
            @Override
            public void onSuccess(List<IMGroupInfo> groups) {
                if (callback != null) {
                    // A null group list becomes an empty list, so, unlike member lookups, having
                    // no groups still counts as a success.
                    callback.onSuccess(groups == null ? Collections.<IMGroupInfo>emptyList() : groups);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void getMultiGroupDetailInfosRemote(String appId, List<Long> gpIds, IGetIMGroupListCallback callback) {
        // The appId and callback go to the network group manager unchanged; none of this class's
        // adapters is applied.
        mNetGroupInfoManager.getMultiGroupDetailInfosRemote(appId, gpIds, callback);
    }

    @Override
    public void getSingleMemberInfoInGroupRemote(String appId, long gpId, long uid, IGetGroupMemberListCallback callback) {
        // One member is fetched through the multi-member request by sending the uid as a
        // single-element userIds list.
        IMGroupRequestM.getMultiGroupMemberInfoRemote(params(appId, "groupId", gpId, "userIds", Collections.singletonList(uid)),
                memberCallback(callback));
    }

    @Override
    public void getAllMemberInfoInGroupRemote(String appId, final long gpId, final IGetGroupMemberListCallback callback) {
        // The group id is sent twice: as the first argument and inside the map as groupId.
        IMGroupRequestM.getAllMemberInfoInGroupRemote(gpId, params(appId, "groupId", gpId), new IDataCallBack<GroupMemberAllCheckInfo>() {
            @Override
            public void onSuccess(GroupMemberAllCheckInfo info) {
                // A new adapter is built for each answer. A null response becomes a null list,
                // which the adapter reports as onFail(-1, "").
                memberCallback(callback).onSuccess(info == null ? null : info.memberInfoList);
            }

            @Override
            public void onError(int code, String message) {
                memberCallback(callback).onError(code, message);
            }
        });
    }

    @Override
    public void getAdminListInGroupRemote(String appId, long gpId, final IGetGroupMemberListCallback callback) {
        // The admins of one group are requested through the multi-group admin request, with
        // groupIds as a one-element list.
        IMGroupRequestM.getMultiGroupAdminList(params(appId, "groupIds", Collections.singletonList(gpId)), new IDataCallBack<GroupAdminListRsp>() {
            @Override
            public void onSuccess(GroupAdminListRsp rsp) {
                memberCallback(callback).onSuccess(rsp == null ? null : rsp.adminList);
            }

            @Override
            public void onError(int code, String message) {
                memberCallback(callback).onError(code, message);
            }
        });
    }

    @Override
    public void getGroupMemberUpdateInfo(String appId, long gpId, boolean forceUpdate, final IGetGroupMemberUpdateInfoCallback callback) {
        // Unlike the other calls, this map holds only strings: gpId 12 and forceUpdate true are
        // sent as "12" and "true".
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("groupId", String.valueOf(gpId));
        params.put("force", String.valueOf(forceUpdate));
        IMGroupRequestM.getGroupMemberUpdateInfo(params, new IDataCallBack<GroupMemberUpdateInfoRsp>() {
            @Override
            public void onSuccess(GroupMemberUpdateInfoRsp rsp) {
                if (callback != null) {
                    // The whole response object is handed on, including null.
                    callback.onSuccess(rsp);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void createIMGroup(String appId, final IMGroupInfo gpInfo, String gpLabel, List<CreateGroupMemberInfo> memberList, final ICreateGroupResultCallback callback) {
        // A null mGroupType is sent as type 0; otherwise its numeric value is sent. gpInfo must
        // not be null, because its fields are read here. The label and member list are sent as
        // given.
        IMGroupRequestM.requestCreateGroup(params(appId, "type", gpInfo.mGroupType != null ? gpInfo.mGroupType.getValue() : 0,
                "ownerId", gpInfo.mGroupOwnerId, "label", gpLabel, "members", memberList), new IDataCallBack<Long>() {
            @Override
            public void onSuccess(Long groupId) {
                if (callback == null) {
                    return;
                }
                // The server's id must be present and positive; for example, 0 or null gives
                // onFail(-1, "") and leaves gpInfo without an id.
                if (groupId == null || groupId <= 0) {
                    callback.onFail(-1, "");
                    return;
                }
                // The id is written into the caller's gpInfo, and that same object is passed to
                // onSuccess rather than a copy.
                gpInfo.mGroupId = groupId;
                callback.onSuccess(gpInfo);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void dismissIMGroup(String appId, long gpId, long operatorId, IManageGroupResultCallback callback) {
        // Dismiss and quit send the same fields, the group and the operator, and differ only in
        // the request method.
        IMGroupRequestM.requestDismissGroup(params(appId, "groupId", gpId, "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void quitIMGroup(String appId, long gpId, long operatorId, IManageGroupResultCallback callback) {
        IMGroupRequestM.requestQuitGroup(params(appId, "groupId", gpId, "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void modifyIMGroup(String appId, IMGroupInfo gpInfo, long operatorId, IManageGroupResultCallback callback) {
        // Only gpInfo's group id and owner id are sent, together with the operator; no other
        // gpInfo fields go into the request.
        IMGroupRequestM.requestModifyGroup(params(appId, "groupId", gpInfo.mGroupId, "ownerId", gpInfo.mGroupOwnerId,
                "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void modifyGroupMemberName(String appId, long gpId, long operatorId, String memberNewName, IManageGroupResultCallback callback) {
        IMGroupRequestM.requestChangeGroupMemberName(params(appId, "groupId", gpId, "operatorId", operatorId,
                "nickName", memberNewName), manageCallback(callback));
    }

    @Override
    public void kickGroupMember(String appId, long gpId, long operatorId, long targetUid, String reason, IManageGroupResultCallback callback) {
        // The kicked user goes under userId and the free-text reason under reason; any answer from
        // the service counts as a success.
        IMGroupRequestM.requestKickOutGroup(params(appId, "groupId", gpId, "operatorId", operatorId,
                "userId", targetUid, "reason", reason), manageCallback(callback));
    }

    @Override
    public void changeGroupMemberForbidSetting(String appId, long gpId, long targetUid, IMGroupConsts.IMGpMemForbidStatus status, long duration, long operatorId, IManageGroupResultCallback callback) {
        // The enum is sent under status as its numeric value.
        IMGroupRequestM.requestChangeGroupMemberForbidSetting(params(appId, "groupId", gpId, "userId", targetUid,
                "status", status.getValue(), "duration", duration, "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void changeGroupAdminsSetting(String appId, long gpId, List<Long> adminUidList, boolean toAdmin, long operatorId, IManageGroupResultCallback callback) {
        // One request both grants and removes admin rights; toAdmin chooses which, for every uid
        // in adminUidList.
        IMGroupRequestM.requestChangeGroupAdminSetting(params(appId, "groupId", gpId, "userIds", adminUidList,
                "toAdmin", toAdmin, "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void changeWholeGroupForbidSetting(String appId, long gpId, IMGroupConsts.IMGroupForbidStatus status, long duration, long operatorId, IManageGroupResultCallback callback) {
        // Applies to the whole group. status and duration are sent the same way as for a single
        // member, but without a userId.
        IMGroupRequestM.requestChangeWholeGroupForbidSetting(params(appId, "groupId", gpId, "status", status.getValue(),
                "duration", duration, "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void applyJoinGroup(String appId, long gpId, long applyUid, String applyReason, String cpFromPs, IRequestResultCallBack<Boolean> callBack) {
        // cpFromPs is sent under the key from; the answer reaches callBack as a Boolean through
        // resultCallback.
        IMGroupRequestM.requestApplyJoinGroup(params(appId, "groupId", gpId, "userId", applyUid, "reason", applyReason,
                "from", cpFromPs), resultCallback(callBack));
    }

    @Override
    public void inviteJoinGroup(String appId, long gpId, List<InviteMemberInfo> inviteMemberList, long operatorId, IManageGroupResultCallback callback) {
        // Invitees go as one members list together with the operator; the answer carries no data.
        IMGroupRequestM.requestInviteMembersJoinGroup(params(appId, "groupId", gpId, "members", inviteMemberList,
                "operatorId", operatorId), manageCallback(callback));
    }

    @Override
    public void replyApplyJoinGroup(String appId, long gpId, long applyId, long managerUid, boolean acceptOrNot, IManageGroupResultCallback callback) {
        // managerUid is sent under operatorId, matching the other management requests.
        IMGroupRequestM.postHandleReplyApply(params(appId, "groupId", gpId, "applyId", applyId, "operatorId", managerUid,
                "accept", acceptOrNot), manageCallback(callback));
    }

    @Override
    public void getApplyListByUid(String appId, long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        // This call and getApplyListByAdminUid send identical parameters, {appId, userId}; only
        // the request method differs.
        IMGroupRequestM.getApplyListByUid(params(appId, "userId", uid), resultCallback(callBack));
    }

    @Override
    public void getApplyListByAdminUid(String appId, long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        IMGroupRequestM.getApplyListByAdminUid(params(appId, "userId", uid), resultCallback(callBack));
    }

    @Override
    public void getJoinApplyListByGroupId(String appId, long gpId, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        IMGroupRequestM.getJoinApplyListByGroupId(params(appId, "groupId", gpId), resultCallback(callBack));
    }

    @Override
    public void postSetGroupJoinApplyRead(String appId, long gpId, List<Long> applyIdList, IManageGroupResultCallback callback) {
        // applyIdList is sent as one list, so several applications are marked read in a single
        // request.
        IMGroupRequestM.postSetApplyRead(params(appId, "groupId", gpId, "applyIds", applyIdList), manageCallback(callback));
    }

    @Override
    public void getForbidMemberListInGroup(String appId, long gpId, IRequestResultCallBack<List<ForbidMemberInfo>> callBack) {
        IMGroupRequestM.getForbidMemberListInGroup(params(appId, "groupId", gpId), resultCallback(callBack));
    }
}

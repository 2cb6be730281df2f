/*
 * Declares the whole chat API on top of IXmImService: connection and login, sessions and unread
 * counts, sending text, picture and voice messages, message history and deletion, group queries
 * and management, online checks and listener registration. Only isStopLogging, isConnFront,
 * getCurrentIMConnStatus and getIMLoginInfo return a value directly. Every other method returns
 * nothing and hands its outcome, if it has one, to the callback passed in. Listeners come in
 * register and unregister pairs that take the same listener type.
 */
package com.ximalaya.ting.android.im.xchat;

import android.content.Context;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.base.IXmImService;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGroupInfoUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.callback.ILoginStatusChangeListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveNotifyMsgListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.ISendAudioMsgCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendPicMsgCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISingleInfoUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.group.ICreateGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetSingleGroupInfoCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetSingleGroupMemberCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IManageGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IRetreatGroupMsgCallback;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;
import com.ximalaya.ting.android.im.xchat.model.group.CreateGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.ForbidMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupApplyInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberUpdateInfoRsp;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.InviteMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.SimpleGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadVoiceFunc;
import java.util.List;

/**
 * The chat service of the app: login, sessions, messages, groups and their listeners.
 */
public interface IXChatService extends IXmImService {

    void init(Context context);

    void enableIMSync(boolean isEnable);

    void switchLoginCsUrl(String originUrl);

    void login(IMLoginInfo loginInfo, ILoginCallback callback);

    /**
     * Overload with an explicit isAutoRelogin flag. The outcome reaches loginCallback's onSuccess,
     * or onError with errCode and errMsg.
     */
    void login(IMLoginInfo loginInfo, boolean isAutoRelogin, ILoginCallback loginCallback);

    boolean isStopLogging();

    void getSessions(IGetSessionCallback callback);

    /**
     * Looks a session up by both sessionId and sessionType. The result still comes as a list
     * through IGetSessionCallback, even for one session.
     */
    void getSessionBySessionId(long sessionId, int sessionType, IGetSessionCallback callback);

    void readOneMessageInSingleChat(long sessionId, long msgId);

    void readAllMsgsInSession(long sessionId, int sessionType);

    /**
     * The outcome reaches ISendMessageCallback: onSuccess with an IMMessage, or onError with a
     * code and a text.
     */
    void sendMessage(IMMessage message, ISendMessageCallback callback);

    void updateMessageAttachStatus(IMMessage message);

    void initPicUploadFunction(IIMUploadPictureFunc picUpLoadFunc);

    /**
     * Takes a local file path and the recipient uid. ISendPicMsgCallback reports each stage, from
     * onPreProcessDone through onGetUploadProgress and the upload result to onSuccess or onError
     * with the clientId.
     */
    void sendPicMessage(String photoPath, int type, long toUid, ISendPicMsgCallback callback);

    void initVoiceUploadFunction(IIMUploadVoiceFunc voiceUpLoadFunc);

    /**
     * Takes duration and timeLength as two separate ints next to the file path. Its callback type,
     * ISendAudioMsgCallback, declares only onPreProcessFail.
     */
    void sendVoiceMessage(String audioFilePath, int duration, int timeLength, long toUid, ISendAudioMsgCallback callback);

    void getTotalUnreadCount(IRequestResultCallBack<Integer> callBack);

    /**
     * Overload scoped to one session by sessionId and sessionType. The count arrives as an Integer
     * through IRequestResultCallBack.
     */
    void getTotalUnreadCount(long sessionId, int sessionType, IRequestResultCallBack<Integer> callBack);

    void clearAllUnreadCount();

    void getSelfGroupListRemote(long uid, IGetIMGroupListCallback callback);

    void getMultiGroupDetailInfosRemote(List<Long> gpIds, IGetIMGroupListCallback callback);

    void querySingleGroupDetailInfo(long gpId, IGetSingleGroupInfoCallback callback);

    void querySingleGroupMemberInfo(long gpId, long uid, IGetSingleGroupMemberCallback callback);

    void getShieldedGroupListRemote(long uid, IRequestResultCallBack<List<Long>> callBack);

    /**
     * Both this call and getGroupAllMemberInfo fetch a group's members. This one reports through
     * IGetGroupMemberListCallback's onSuccess list or onFail, and the next one through
     * IRequestResultCallBack.
     */
    void getAllMemberInfoInGroupRemote(long gpId, IGetGroupMemberListCallback callback);

    void getGroupAllMemberInfo(long gpId, IRequestResultCallBack<List<IMGroupMemberInfo>> callBack);

    void getAdminListInGroupRemote(long gpId, IGetGroupMemberListCallback callback);

    void getMultiMemberInfoListRemote(List<SimpleGroupMemberInfo> simpleGroupMemberInfoList, IGetGroupMemberListCallback callback);

    void getMultiGroupBlackListRemote(List<Long> gpIds, IRequestResultCallBack<List<SimpleGroupMemberInfo>> callBack);

    boolean isConnFront();

    void switchConnFrontStatus(boolean isFront);

    void logout();

    void createIMGroup(IMGroupInfo gpInfo, String gpLabel, List<CreateGroupMemberInfo> createGroupMemberInfoList, ICreateGroupResultCallback callback);

    void dismissIMGroup(long gpId, long operatorId, IManageGroupResultCallback callback);

    void quitIMGroup(long gpId, long operatorId, IManageGroupResultCallback callback);

    void modifyIMGroup(IMGroupInfo gpInfo, long operatorId, IManageGroupResultCallback callback);

    void modifyGroupMemberName(long gpId, long operatorId, String memberNewName, IManageGroupResultCallback callback);

    void kickGroupMember(long gpId, long operatorId, long targetUid, String reason, IManageGroupResultCallback callback);

    /**
     * Argument order is gpId, targetUid, status, duration and then operatorId. In dismiss, quit,
     * rename and kick, operatorId comes right after gpId instead.
     */
    void changeGroupMemberForbidSetting(long gpId, long targetUid, IMGroupConsts.IMGpMemForbidStatus imGpMemForbidStatus, long duration, long operatorId, IManageGroupResultCallback callback);

    /**
     * A single toAdmin flag applies to every uid in adminUidList. changeGroupBlackListSetting has
     * the same list-plus-flag shape with toBlack.
     */
    void changeGroupAdminsSetting(long gpId, List<Long> adminUidList, boolean toAdmin, long operatorId, IManageGroupResultCallback callback);

    void changeGroupBlackListSetting(long gpId, List<Long> uidList, boolean toBlack, long operatorId, IManageGroupResultCallback callback);

    void changeGroupShieldedSetting(long gpId, IMGroupConsts.IMGroupShieldedStatus imGroupShieldedStatus, long operatorId, IManageGroupResultCallback callback);

    void changeWholeGroupForbidSetting(long gpId, IMGroupConsts.IMGroupForbidStatus imGroupForbidStatus, long duration, long operatorId, IManageGroupResultCallback callback);

    void getHistoryMsgsUpMsgId(long gpId, int sessionType, long msgId, IGetMessageCallback msgCallback);

    /**
     * Here limitCount comes before offsetMsgId, and offsetMsgId is an int.
     * getRemoteHistoryMessages takes a long offsetMsgId before limitCount.
     */
    void getGroupHistoryMessages(long gpId, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback);

    void getLocalHistoryMessages(long sessionId, int sessionType, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback);

    /**
     * Overload taking several session ids that share one sessionType.
     */
    void getLocalHistoryMessages(List<Long> lstSessionIds, int sessionType, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback);

    /**
     * Unlike the local and group history calls, offsetMsgId comes first and is a long, followed by
     * limitCount.
     */
    void getRemoteHistoryMessages(long sessionId, int sessionType, long offsetMsgId, int limitCount, IGetMessageCallback msgCallback);

    void getSingleHistoryMessages(long chatUid, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback);

    void retreatGroupMessage(long groupId, long messageId, String retreatStr, IRetreatGroupMsgCallback callback);

    /**
     * Reports a Boolean through IRequestResultCallBack. inviteJoinGroup and replyApplyJoinGroup
     * report through IManageGroupResultCallback instead.
     */
    void applyJoinGroup(long gpId, long applyUid, String applyReason, String cpFromPs, IRequestResultCallBack<Boolean> callBack);

    void inviteJoinGroup(long gpId, List<InviteMemberInfo> inviteMemberList, long operatorId, IManageGroupResultCallback callback);

    void replyApplyJoinGroup(long gpId, long applyId, long managerUid, boolean acceptOrNot, IManageGroupResultCallback callback);

    void getApplyListByUid(long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void getApplyListByAdminUid(long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void getApplyListByGroupId(long gpId, IRequestResultCallBack<List<GroupApplyInfo>> callBack);

    void postSetGroupJoinApplyRead(long gpId, List<Long> applyIdList, IManageGroupResultCallback callback);

    void getGroupForbidMemberListRemote(long gpId, IRequestResultCallBack<List<ForbidMemberInfo>> callBack);

    void configDispatchMyMsgsOrNot(boolean isDispatch);

    void updateGroupMemberInfo(long gpId, boolean forceUpdate, IRequestResultCallBack<GroupMemberUpdateInfoRsp> callBack);

    void saveOrUpdateGpMemberInfos(long gpId, List<IMGroupMemberInfo> infos);

    void refreshOneSessionData(long sessionId, int sessionType);

    void onRequestNewLogin();

    void registerLoginStatusChangeListener(ILoginStatusChangeListener listener);

    void unregisterLoginStatusChangeListener(ILoginStatusChangeListener listener);

    void registerReceiveMessageListener(IOnReceiveMessageListener listener);

    void unregisterReceiveMessageListener(IOnReceiveMessageListener listener);

    void registerSessionUpdateListener(IOnSessionUpdateListener listener);

    void unregisterSessionUpdateListener(IOnSessionUpdateListener listener);

    void registerGroupInfoUpdateListener(IGroupInfoUpdateListener listener);

    void unregisterGroupInfoUpdateListener(IGroupInfoUpdateListener listener);

    void registerSingleInfoUpdateListener(ISingleInfoUpdateListener listener);

    void unregisterSingleInfoUpdateListener(ISingleInfoUpdateListener listener);

    void registerIMErrorUploadListener(IIMErrUploadListener listener);

    /**
     * Counterpart of registerIMErrorUploadListener, although its name adds Update.
     */
    void unregisterIMErrorUploadUpdateListener(IIMErrUploadListener listener);

    void registerReceiveNotifyMsgListener(IOnReceiveNotifyMsgListener listener);

    void unregisterReceiveNotifyMsgListener(IOnReceiveNotifyMsgListener listener);

    /**
     * The local and remote deletions are separate calls with matching parameters. Each reports
     * through IDeleteMessageCallback's onSuccess or onError.
     */
    void deleteLocalMessagesInOneSession(long sessionId, int sessionType, IDeleteMessageCallback callback);

    void deleteLocalMessages(List<IMMessage> lstMsgs, long sessionId, int sessionType, IDeleteMessageCallback callback);

    void deleteRemoteMessagesInOneSession(long sessionId, int sessionType, IDeleteMessageCallback callback);

    void deleteRemoteMessages(List<IMMessage> lstMsgs, long sessionId, int sessionType, IDeleteMessageCallback callback);

    void deleteSingleMessage(IMMessage message, long sessionId, int sessionType, IDeleteMessageCallback callback);

    /**
     * Reports through IDeleteSessionCallback, whose error method takes a code and a message.
     */
    void deleteSession(long sessionId, int sessionType, IDeleteSessionCallback callback);

    IMConnectionStatus getCurrentIMConnStatus();

    IMLoginInfo getIMLoginInfo();

    /**
     * Single and multi forms differ in result type: the single form yields a Boolean and the multi
     * form a List<Long>, both through IDataCallBack.
     */
    void requestSingleCheckUserOnline(String appId, long targetUid, IDataCallBack<Boolean> callBack);

    void requestMultiCheckUserOnline(String appId, List<Long> targetUidList, IDataCallBack<List<Long>> callBack);

    /**
     * Same single and multi split as the plain online checks, but it yields ImUserOnlineStatusInfo
     * objects instead of flags or ids.
     */
    void requestSingleCheckUserOnlineStatusInfo(String appId, long targetUid, IDataCallBack<ImUserOnlineStatusInfo> callBack);

    void requestMultiCheckUserOnlineStatusInfo(String appId, List<Long> targetUidList, IDataCallBack<List<ImUserOnlineStatusInfo>> callBack);

    void updateRetreatGroupMessage(long gpId, long msgId, IDataCallBack<Boolean> callBack);

    /**
     * The caller supplies lastMsgTime for the new empty session, and the Boolean result comes
     * through IRequestResultCallBack.
     */
    void createOneEmptySession(long sessionId, int sessionType, long lastMsgTime, IRequestResultCallBack<Boolean> callBack);
}

/*
 * Combines a signalling message service and an audio/video service into a single mic (co-hosting)
 * service. The constructor builds both services through default factories and registers proxy
 * listeners on them. Events from the AV service and from mic messages are turned into calls on up
 * to three listeners the app registers: single-room, multi-room and general. Those callbacks keep
 * shared state up to date (user status, mic type, mute type, role, connection status, group mic id
 * and the map of played streams), and the public methods read it. A main-thread handler polls
 * status queries every minute while the chat room is connected. requestJoinAnchor and startMic
 * start it; stopMic and a successful quitJoinAnchor stop it.
 */
package com.ximalaya.ting.android.liveim.mic;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.audio.IXmAudioEffectManager;
import com.ximalaya.ting.android.liveav.lib.beauty.IXmBeautyManager;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.liveav.lib.constant.Role;
import com.ximalaya.ting.android.liveav.lib.constant.SDKInitStatus;
import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;
import com.ximalaya.ting.android.liveav.lib.constant.XmVideoViewMode;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.InitConfig;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveav.lib.data.VideoAvConfig;
import com.ximalaya.ting.android.liveav.lib.data.XmAudioRecordConfig;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmAVEventListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;
import com.ximalaya.ting.android.liveim.mic.api.IXmMicService;
import com.ximalaya.ting.android.liveim.mic.api.IXmMultiRoomMicService;
import com.ximalaya.ting.android.liveim.mic.api.IXmSingleRoomMicService;
import com.ximalaya.ting.android.liveim.mic.constants.GroupMicStatus;
import com.ximalaya.ting.android.liveim.mic.constants.MuteType;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import com.ximalaya.ting.android.liveim.mic.constants.UserStatus;
import com.ximalaya.ting.android.liveim.mic.data.JoinMicUserInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteResult;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;
import com.ximalaya.ting.android.liveim.mic.entity.OnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.UserStatusSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserList;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserUpdate;
import com.ximalaya.ting.android.liveim.mic.factory.AVServiceFactory;
import com.ximalaya.ting.android.liveim.mic.factory.MicMessageServiceFactory;
import com.ximalaya.ting.android.liveim.mic.listener.IXmMicEventListener;
import com.ximalaya.ting.android.liveim.mic.utils.StreamManageUtil;
import com.ximalaya.ting.android.liveim.mic.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XmMicServiceImpl implements IXmMicService {
    /**
     * Poll interval in milliseconds: 60 * 1000 = 60000, so one round of status queries per minute.
     */
    private static final long QUERY_USER_STATUS_DELAY = 60 * 1000;

    public final String TAG = "XmMicServiceImpl";
    /**
     * Holds the application context taken in the constructor, so this long-lived service does not
     * keep a passed-in Activity alive.
     */
    private Context mContext;
    private IXmMicMessageService mMessageService;
    private MicMessageServiceFactory mMessageServiceFactory;
    /**
     * Last known mic status of this user, starting offline. updatePublishState sets it from server
     * sync, and it is forced offline when the mic closes or the chat room reports status 1, 4 or
     * 5. changeToOnline and changeToOffline compare it with incoming status to detect transitions.
     */
    @NonNull
    private UserStatus mUserStatus = UserStatus.USER_STATUS_OFFLINE;

    private IXmAVService mAVService;
    private AVServiceFactory mAVServiceFactory;

    private IXmSingleRoomMicService.IXmSingleRoomMicEventListener mSingleRoomMicEventListener;
    private IXmMultiRoomMicService.IXmMultiRoomMicEventListener mMultiRoomMicEventListener;
    private IXmMicEventListener mMicEventListener;

    /**
     * Mic type from the last applied status sync; updatePublishState stores it, and onRecMicStatus
     * reuses it when forcing a micing user offline.
     */
    private UserMicType mUserMicType = UserMicType.USER_MIC_TYPE_AUDIO;
    /**
     * Mute type last applied to the published audio; updateMuteState does nothing when the
     * incoming type equals this value.
     */
    private MuteType mMuteType = MuteType.UNMUTE;
    private IClientService mConnectionService;
    /**
     * Last status from the chat-room join listener, 0 until the first report. reconnected() reads
     * it before it is overwritten, and the poll runnable runs only while it is 2.
     */
    private int mConnectedStatus = 0;
    /**
     * True when the last online-user sync listed at least one user; it makes a non-anchor take
     * part in the wait-list, status and online-user polling.
     */
    private boolean isSingleRoomMic;
    /**
     * True while this user takes part in a group mic in the normal state. onRecMicStatus sets it
     * from the group id, and onRecvGroupOnlineUsers recomputes it from the member list. unInit
     * uses it to decide whether to leave the group mic.
     */
    private boolean isMultiRoomMic;
    /**
     * Set only by successful AV room join or leave callbacks; an anchor re-queries mic status
     * after a reconnect only while this is true.
     */
    private boolean isJoinRoom = false;
    /**
     * Raised just before a mic status query and cleared after the next mic status message, so the
     * listener can tell a queried answer from a pushed update.
     */
    private boolean isQueryMicStatus;
    /**
     * User id as text. It is filled from the init config or lazily from the AV service, parsed as
     * a long in group sync and compared as a string in convertToTargetList.
     */
    public String userID = "";
    /**
     * Role from the most recent join config, defaulting to audience. It decides the audience-only
     * handling in updatePublishState and unInit, and the anchor-only stream playing in group sync.
     */
    private Role mRole = Role.AUDIENCE;
    /**
     * Id of the current group mic, passed to the cancel, accept, reject and leave group calls; 0
     * when there is none.
     */
    private long mGroupMicId;
    /**
     * Streams currently played from other group members, handed to StreamManageUtil to work out
     * which streams to add and delete. It is replaced by a new empty map when the group shrinks to
     * one user or fewer.
     */
    private HashMap<String, String> mPlayingStreams = new HashMap<>();
    /**
     * Bound to the main looper, so the poll runnable and its reposts all run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling poll that keeps mic lists and this user's status fresh while a mic session
     * may be in progress.
     */
    private final Runnable mUserStatusQueryRunnable = new Runnable() {
        @Override
        public void run() {
            // only poll while the chat room is connected (status 2)
            if (mConnectedStatus != 2) {
                return;
            }
            // A missing message service also ends the chain, because the repost below is never
            // reached.
            if (checkNoMessageService()) return;

            // Anchors and users in a single-room mic refresh the wait list, their own status and
            // the online users. Group members additionally refresh the group member list. A user
            // with neither role queries nothing but still reposts.
            if (mRole == Role.ANCHOR || isSingleRoomMic) {
                mMessageService.queryWaitUsers();
                mMessageService.queryUserStatus();
                mMessageService.queryOnlineUsers();
            }
            if (isMultiRoomMic) {
                mMessageService.queryGroupOnlineUsers();
            }

            // Reposting keeps the one-minute cycle going until stopQueryUserStatus removes it. If
            // the status leaves 2, the chain ends at the early return and only
            // startQueryUserStatus restarts it.
            mHandler.postDelayed(mUserStatusQueryRunnable, QUERY_USER_STATUS_DELAY);
        }
    };

    /**
     * Registered on the message service in initListener. It tracks chat-room connection status,
     * re-syncs mic status after a reconnect and resets the user to offline on statuses 1, 4 and 5.
     */
    private IJoinRoomStatusChangeListener mProxyRoomStatusListener = new IJoinRoomStatusChangeListener() {
        @Override
        public void onChatRoomStatusChanged(long chatRoomId, int status, String msg) {
            // Only the change into status 2 counts. For example, previous 4 and new 2 re-query,
            // while 2 followed by 2 does not. Audience members always re-query; anchors re-query
            // only once they are in the AV room.
            if (reconnected(status)) {
                if (mRole == Role.AUDIENCE || (mRole == Role.ANCHOR && isJoinRoom)) {
                    queryMicStatus();
                }
            }
            if (status == 5 ||
                    status == 4 ||
                    status == 1) {
                // Only the local status field is reset; no listener is told and no AV room is left
                // here.
                mUserStatus = UserStatus.USER_STATUS_OFFLINE;
            }
            log("onChatRoomStatusChanged: " + mConnectedStatus + ", " + status);
            // Stored last so reconnected() above still compared against the previous status.
            mConnectedStatus = status;
        }
    };

    private void queryMicStatus() {
        if (checkNoMessageService()) return;
        // The flag makes the next onRecMicStatus report this answer as a query result.
        isQueryMicStatus = true;
        mMessageService.queryMicStatus();
    }

    private boolean reconnected(int status) {
        // True only on a transition into status 2 from any other status, including the initial 0.
        return mConnectedStatus != 2 && status == 2;
    }

    /**
     * Set on the AV service when it is created and again in setXmMicEventListener. It forwards
     * room, connection, sound and stream events to the registered mic listeners and supplies
     * mix-stream layouts.
     */
    private final IXmAVEventListener mAVEventListener = new IXmAVEventListener() {
        @Override
        public void onJoinRoom(int errorCode) {
            // Only error code 0 marks the room as joined and fetches mic status; the single-room
            // listener receives the code either way.
            if (errorCode == 0) {
                isJoinRoom = true;
                queryMicStatus();
            }
            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onJoinRoom(errorCode);
            }
        }

        @Override
        public void onLeaveRoom(int errorCode) {
            // A failed leave keeps isJoinRoom true, so reconnect handling for an anchor still
            // behaves as if in the room.
            if (errorCode == 0) {
                isJoinRoom = false;
            }
            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onLeaveRoom(errorCode);
            }
        }

        @Override
        public void onUserJoin(String userId, String userName, String userAvatar) {
            if (mSingleRoomMicEventListener != null) {
                // AV room user joins and leaves are reported to the single-room listener as mic
                // joins and leaves.
                mSingleRoomMicEventListener.onUserJoinMic(userId, userName, userAvatar);
            }
        }

        @Override
        public void onUserLeave(String userId, String userName, String userAvatar) {
            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onUserLeaveMic(userId, userName, userAvatar);
            }
        }

        @Override
        public void onKickOut() {
            if (mMicEventListener != null) {
                mMicEventListener.onKickOut();
            }
        }

        @Override
        public void onDisconnect(int code, String msg) {
            if (mMicEventListener != null) {
                mMicEventListener.onDisconnect();
            }
        }

        @Override
        public void onTempBroken() {
            if (mMicEventListener != null) {
                mMicEventListener.onTempBroken();
            }
        }

        @Override
        public void onReconnect() {
            if (mMicEventListener != null) {
                mMicEventListener.onReconnect();
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (mMicEventListener != null) {
                mMicEventListener.onError(code, msg);
            }
        }

        @Override
        public void onCaptureSoundLevel(int soundLevel) {
            if (mMicEventListener != null) {
                mMicEventListener.onCaptureSoundLevel(soundLevel);
            }
        }

        @Override
        public void onNetworkQuality(int upQuality, float upLoss, int downQuality) {
            if (mMicEventListener != null) {
                mMicEventListener.onNetworkQuality(upQuality, upLoss, downQuality);
            }
        }

        @Override
        public void onRecvMediaSideInfo(String info) {
            if (mMicEventListener != null) {
                mMicEventListener.onRecvMediaSideInfo(info);
            }
        }

        @Override
        public void onStreamExtraInfoUpdate(String streamId, String extraInfo) {
            if (mMicEventListener != null) {
                mMicEventListener.onStreamExtraInfoUpdate(streamId, extraInfo);
            }
        }

        @Override
        public String buildPublishStreamExtraInfo(boolean isMixStream) {
            if (mMicEventListener != null) {
                // Extra info for a published stream comes from the app listener; without one an
                // empty string is used.
                return mMicEventListener.buildPublishStreamExtraInfo(isMixStream);
            }
            return "";
        }

        @Override
        public void onMixStreamConfigUpdate(int code) {

        }

        @Override
        public boolean isForbidAutoStreamPlay() {
            if (mMicEventListener != null) {
                // Without a listener, automatic stream playback is not forbidden.
                return mMicEventListener.isForbidAutoStreamPlay();
            }
            return false;
        }

        @Override
        public void onAudioRecordCallback(byte[] buffer, int sampleRateHz, int channels, int bytesPerSample) {

        }

        @Override
        public MixStreamLayoutInfo[] getMixStreamInfo(StreamInfo self, List<StreamInfo> other) {
            // The mix-stream layout comes from the multi-room listener during a group mic,
            // otherwise from the single-room listener. The result is null when the listener for
            // the current mode is missing, even if the other one is registered.
            if (isMultiRoomMic) {
                if (mMultiRoomMicEventListener != null) {
                    return mMultiRoomMicEventListener.getMultiRoomMicMixStreamInfo(self, other);
                }
            } else {
                if (mSingleRoomMicEventListener != null) {
                    return mSingleRoomMicEventListener.getSingleRoomMicMixStreamInfo(self, other);
                }
            }

            return null;
        }
    };

    /**
     * Registered on the message service in initListener. It turns mic status, invitation,
     * member-list, wait-list and user-status messages into listener calls and into updates of the
     * shared state and AV publishing.
     */
    private final IMicMessageListener mProxyMicMessageListener = new IMicMessageListener() {
        @Override
        public void onRecMicStatus(MicStatus status) {
            if (mMicEventListener != null) {
                // The listener learns whether this status answers a local query before the flag is
                // cleared below.
                mMicEventListener.onMicStatusChanged(status, isQueryMicStatus);
            }
            isQueryMicStatus = false;

            // An open mic triggers a refresh of the wait list, online users and own status. A
            // closed mic moves a micing user offline through updatePublishState, which for an
            // audience member leaves the AV room. The status is then forced offline even if the
            // user was not micing.
            if (status.isOpen) {
                mMessageService.queryWaitUsers();
                mMessageService.queryOnlineUsers();
                mMessageService.queryUserStatus();
            } else {
                if (changeToOffline(UserStatus.USER_STATUS_OFFLINE)) {
                    updatePublishState(UserStatus.USER_STATUS_OFFLINE, mUserMicType);
                }
                mUserStatus = UserStatus.USER_STATUS_OFFLINE;
            }
            long groupMicId = status.groupMicId;
            // A positive group mic id means a group mic is active, so the members are fetched.
            // Otherwise group state is cleared and an empty member list is fed through
            // onRecvGroupOnlineUsers. That lets the listeners and the anchor's stream diff see
            // zero members and resets the played-stream map.
            if (groupMicId > 0) {
                mGroupMicId = groupMicId;
                isMultiRoomMic = true;
                mMessageService.queryGroupOnlineUsers();
            } else {
                mGroupMicId = 0;
                isMultiRoomMic = false;
                GroupOnlineUserListSyncResult userListSyncResult = new GroupOnlineUserListSyncResult();
                userListSyncResult.mOnlineUsers = new ArrayList<>();
                onRecvGroupOnlineUsers(userListSyncResult);
            }
        }

        @Override
        public void onRecvGroupInviteInfo(GroupInviteInfo info) {
            // A real invitation records its group id and is reported as an invite. A null or
            // non-invite message clears the id and is reported as a cancellation, so that listener
            // may receive null.
            if (info != null && info.isInvition) {
                mGroupMicId = info.groupMicId;
                if (mMultiRoomMicEventListener != null) {
                    mMultiRoomMicEventListener.onInviteGroupRoomMic(info);
                }
            } else {
                mGroupMicId = 0;
                if (mMultiRoomMicEventListener != null) {
                    mMultiRoomMicEventListener.onCancelInviteGroupRoomMic(info);
                }
            }
        }

        @Override
        public void onRecvGroupInviteResult(GroupInviteResult result) {
            // A null result keeps the previous group id but is still forwarded to the listener.
            if (result != null) {
                mGroupMicId = result.groupMicId;
            }
            if (mMultiRoomMicEventListener != null) {
                mMultiRoomMicEventListener.onInviteGroupRoomMicResult(result);
            }
        }

        @Override
        public void onRecvGroupOnlineUsers(GroupOnlineUserListSyncResult result) {
            // The listener is told about the member list before the group id and the mic flags are
            // recomputed here.
            if (mMultiRoomMicEventListener != null) {
                mMultiRoomMicEventListener.onGroupOnlineUsersChanged(result);
            }
            if (result != null) {
                mGroupMicId = result.groupMicId;
            } else {
                mGroupMicId = 0;
            }

            long selfId = 0;
            // userID is filled lazily from the AV service. If it cannot be parsed as a long,
            // selfId stays 0.
            if (TextUtils.isEmpty(userID)) userID = mAVService.getUserId();
            try {
                selfId = Long.parseLong(userID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Group mic counts as active only when more than one member is listed and this user's
            // entry is in the normal state. For example, with two members and self NORMAL,
            // isMultiRoomMic becomes true. With self present in another state, the method returns
            // early and leaves the streams and the map untouched. With self absent, the flag stays
            // false and processing continues.
            isMultiRoomMic = false;
            boolean isOutOfGroupMic = false;
            if (result != null && result.mOnlineUsers != null && result.mOnlineUsers.size() > 1) {
                for (GroupOnlineUser user : result.mOnlineUsers) {
                    if (user.userId == selfId) {
                        if (user.groupMicStatus == GroupMicStatus.GROUP_MIC_STATUS_NORMAL) {
                            isMultiRoomMic = true;
                            break;
                        } else {
                            isOutOfGroupMic = true;
                            break;
                        }
                    }
                }
            }
            if (isOutOfGroupMic) {
                return;
            }

            // Only anchors play group streams. Members are reduced to normal-state users other
            // than self, then diffed against mPlayingStreams. New streams are started and stale
            // ones stopped, with each change reported to the multi-room listener.
            if (mRole == Role.ANCHOR) {
                List<JoinMicUserInfo> userStreamInfos = convertToTargetList(result != null && result.mOnlineUsers != null
                        ? result.mOnlineUsers : new ArrayList<GroupOnlineUser>());
                List<StreamInfo> addStreams = StreamManageUtil.getInstance().getAddStreams(userStreamInfos, mPlayingStreams, selfId);
                if (addStreams != null && addStreams.size() > 0) {
                    mAVService.startPlayOtherStreams(addStreams);
                    if (mMultiRoomMicEventListener != null) {
                        mMultiRoomMicEventListener.onStreamsAdd(addStreams);
                    }
                }

                List<StreamInfo> deleteStreams = StreamManageUtil.getInstance().getDeleteStreams(userStreamInfos, mPlayingStreams);
                if (deleteStreams != null && deleteStreams.size() > 0) {
                    mAVService.stopPlayOtherStreams(deleteStreams);
                    if (mMultiRoomMicEventListener != null) {
                        mMultiRoomMicEventListener.onStreamsDelete(deleteStreams);
                    }
                }
            }

            // With one member or fewer the group is over, so the played-stream map is dropped and
            // the next group starts from an empty map.
            if (result == null || result.mOnlineUsers == null || result.mOnlineUsers.size() <= 1) {
                mPlayingStreams = new HashMap<>();
            }
        }

        @Override
        public void onRecvOnlineUsers(OnlineUserListSyncResult result) {
            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onOnlineUsersInfo(result);
            }
            // The single-room mic counts as active exactly when at least one online user is
            // listed; null results or lists make it false.
            isSingleRoomMic = result != null && result.mOnlineUsers != null && result.mOnlineUsers.size() > 0;
        }

        @Override
        public void onRecvWaitUserUpdate(WaitUserUpdate update) {
            // Each wait-list change is reported either as a join request or as a cancelled
            // request, depending on isJoin; null updates are ignored.
            if (mSingleRoomMicEventListener != null && update != null) {
                if (update.isJoin) {
                    mSingleRoomMicEventListener.onRequestJoinAnchor(update.waitUser);
                } else {
                    mSingleRoomMicEventListener.onRequestJoinAnchorCancel(update.waitUser);
                }
            }
        }

        @Override
        public void onRecvWaitUsers(WaitUserList update) {
            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onWaitUsersInfo(update);
            }
        }

        @Override
        public void onUserStateChanged(UserStatusSyncResult result) {
            log("onUserStateChanged: " + result);
            // Messages without a user status are ignored entirely, including by the single-room
            // listener.
            if (result == null || result.userStatus == null) {
                return;
            }

            if (mSingleRoomMicEventListener != null) {
                mSingleRoomMicEventListener.onUserStatusChanged(result);
            }

            if (checkNoAVService()) return;
            // If the AV SDK has not finished initialising, the app is asked through onInitNeeded
            // to initialise it. The publish and mute state are applied only when that callback
            // reports true. Without a general mic listener the update is dropped. Once
            // initialisation is done, the state is applied at once.
            if (mAVService.getInitStatus() != SDKInitStatus.INIT_DONE) {
                if (mMicEventListener != null) {
                    mMicEventListener.onInitNeeded(new IXmLiveDataCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean object) {
                            if (object != null && object) {
                                updatePublishState(result.userStatus, result.userMicType);
                                updateMuteState(result.muteType);
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
                }
            } else {
                updatePublishState(result.userStatus, result.userMicType);
                updateMuteState(result.muteType);
            }
        }
    };

    /**
     * Order matters: initService must create both services before initListener registers the proxy
     * listeners on the message service.
     */
    protected XmMicServiceImpl(Context context) {
        mContext = context.getApplicationContext();
        initService();
        initListener();
    }

    private void log(String msg) {
        Logger2.logMessage(false, "XmMicServiceImpl, " + msg);
    }

    private void initService() {
        // The message service is created before the AV service; both come from the default
        // factories.
        setCustomMessageServiceFactory(MicMessageServiceFactory.Default);
        setCustomAVServiceFactory(AVServiceFactory.Default);
    }

    private void initListener() {
        if (checkNoMessageService()) return;
        mMessageService.registerJoinStatusListener(mProxyRoomStatusListener);
        mMessageService.registerChatMessageListener(mProxyMicMessageListener);
    }

    private XmMicServiceImpl setCustomMessageServiceFactory(MicMessageServiceFactory factory) {
        mMessageServiceFactory = factory;
        // The proxy is built by Utils from the factory and may be null, which the checkNo helpers
        // guard against throughout.
        mMessageService = Utils.createMessageServiceProxy(mMessageServiceFactory, mContext);
        return this;
    }


    private XmMicServiceImpl setCustomAVServiceFactory(AVServiceFactory factory) {
        mAVServiceFactory = factory;
        mAVService = Utils.createAvServiceProxy(mAVServiceFactory);
        // The internal AV listener is attached only when the factory produced a service.
        if (mAVService != null) {
            mAVService.setAvEventListener(mAVEventListener);
        }
        return this;
    }

    private void bindConnectionService(IClientService connectionService) {
        mConnectionService = connectionService;
        if (mMessageService != null) {
            mMessageService.bindConnectionService(mConnectionService);
        }
    }

    private boolean changeToOffline(UserStatus status) {
        // True only for a transition out of micing. For example, MICING to OFFLINE gives true,
        // while OFFLINE to OFFLINE gives false.
        return UserStatus.USER_STATUS_MICING.equals(mUserStatus)
                && !UserStatus.USER_STATUS_MICING.equals(status);
    }

    private boolean changeToOnline(UserStatus status) {
        // True only for a transition into micing. For example, OFFLINE to MICING gives true, while
        // MICING to MICING gives false, so repeated syncs do not re-fire.
        return !UserStatus.USER_STATUS_MICING.equals(mUserStatus)
                && UserStatus.USER_STATUS_MICING.equals(status);
    }

    private void updatePublishState(UserStatus userStatus, UserMicType userMicType) {
        // Only audience members react to transitions. Anchors just record the new status and type.
        // Both helpers read the old mUserStatus, so the fields must be overwritten only after
        // these checks.
        if (Role.AUDIENCE.equals(mRole)) {
            // Being accepted onto the mic is reported so the app can join the chat.
            if (changeToOnline(userStatus)) { // 被接通，去加入聊天
                log("被接通，去加入聊天");
                if (mSingleRoomMicEventListener != null) {
                    mSingleRoomMicEventListener.onRequestJoinAnchorAccept(userMicType);
                }
            } else if (changeToOffline(userStatus)) { // 断开连麦，退出聊天
                log("断开连麦，退出聊天");
                if (mSingleRoomMicEventListener != null) {
                    mSingleRoomMicEventListener.onExitMic(userMicType);
                }
                leaveRoom(false, userMicType == UserMicType.USER_MIC_TYPE_AUDIO);
            }
        }

        mUserStatus = userStatus;
        mUserMicType = userMicType;
    }

    private void updateMuteState(MuteType muteType) {
        if (checkNoAVService()) return;
        if (muteType == mMuteType) {
            return;
        }
        // The new type is stored before it is applied, so the same type arriving again is skipped.
        // When no AV service exists, the stored type is not updated.
        mMuteType = muteType;
        if (MuteType.UNMUTE.equals(mMuteType)) {
            mutePublishStreamAudio(false);
        } else {
            mutePublishStreamAudio(true);
        }
    }

    private void startQueryUserStatus() {
        // Removing first means repeated starts give one polling chain rather than several
        // interleaved ones, and the first round runs immediately.
        mHandler.removeCallbacks(mUserStatusQueryRunnable);
        mHandler.post(mUserStatusQueryRunnable);
    }

    private void stopQueryUserStatus() {
        mHandler.removeCallbacks(mUserStatusQueryRunnable);
    }

    /**
     * ---------------------------------------------------Default function----------------------------------
     **/


    @Override
    public void init(Application application, InitConfig config, IXmLiveDataCallBack<Integer> callback) {
        if (checkNoAVService()) return;
        if (config != null) {
            // The user id is captured before AV initialisation so that getUserId and group sync
            // have it even without asking the AV service.
            userID = config.userId;
        }
        mAVService.init(application, config, callback);
    }

    @Override
    public void unInit() {
        if (checkNoAVService()) return;
        mAVService.unInit();

        // After the AV service is shut down, the user leaves any group mic. An audience member
        // still micing also leaves the single-room mic through the message service.
        if (isMultiRoomMic) {
            quitRoomMic(null);
        }
        if (mUserStatus == UserStatus.USER_STATUS_MICING && mRole == Role.AUDIENCE) {
            quitJoinAnchor(null);
        }
    }

    @Override
    public void joinAnchor(JoinRoomConfig roomConfig, UserMicType userMicType) {
        // roomConfig must not be null. The role is set here and again in joinRoom, and the
        // user-mic flag passed on is true exactly when the mic type is audio.
        mRole = roomConfig.getRole();
        joinRoom(roomConfig, UserMicType.USER_MIC_TYPE_AUDIO == userMicType);
    }

    @Override
    public void joinRoom(JoinRoomConfig roomConfig, boolean isUserMic) {
        if (checkNoAVService()) return;
        // The role is stored even if the AV join later fails, so updatePublishState and group sync
        // follow the requested role.
        mRole = roomConfig.getRole();
        mAVService.joinRoom(roomConfig, isUserMic);
    }

    @Override
    public void leaveRoom(boolean shouldEndPublishAndPlay) {
        if (checkNoAVService()) return;
        mAVService.leaveRoom(shouldEndPublishAndPlay);
    }

    @Override
    public void leaveRoom(boolean shouldEndPublishAndPlay, boolean isAudio) {
        if (checkNoAVService()) return;
        mAVService.leaveRoom(shouldEndPublishAndPlay, isAudio);
    }

    @Override
    public void setMessageListener(IMMessageListener listener) {
        if (checkNoAVService()) return;
        mAVService.setMessageListener(listener);
    }

    @Override
    public void enableCamera(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableCamera(enable);
    }

    @Override
    public void enableCameraFront(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableCameraFront(enable);
    }

    @Override
    public void setVideoAvConfig(VideoAvConfig videoAvConfig) {
        if (checkNoAVService()) return;
        mAVService.setVideoAvConfig(videoAvConfig);
    }

    @Override
    public void enableCaptureSoundLevel(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableCaptureSoundLevel(enable);
    }

    @Override
    public void enableMic(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableMic(enable);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableSpeaker(enable);
    }

    @Override
    public boolean getSpeakerEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getSpeakerEnabled();
    }

    @Override
    public void setCaptureVolume(int volume) {
        if (checkNoAVService()) return;
        mAVService.setCaptureVolume(volume);
    }

    @Override
    public void enableAudioRecordCallback(XmAudioRecordConfig config) {
        if (checkNoAVService()) return;
        mAVService.enableAudioRecordCallback(config);
    }

    @Override
    public void enableCameraBeautify(VideoBeautifyType type) {
        if (checkNoAVService()) return;
        mAVService.enableCameraBeautify(type);
    }

    @Override
    public void mute(long userId, boolean isMute, ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.mute(userId, isMute, callback);
    }

    @Override
    public void startLocalPreview(View view) {
        if (checkNoAVService()) return;
        mAVService.startLocalPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        if (checkNoAVService()) return;
        mAVService.stopLocalPreview();
    }

    @Override
    public void startRemoteView(String userId, View view) {
        if (checkNoAVService()) return;
        mAVService.startRemoteView(userId, view);
    }

    @Override
    public void stopRemoteView(String userId) {
        if (checkNoAVService()) return;
        mAVService.stopRemoteView(userId);
    }

    @Override
    public boolean isHost() {
        if (checkNoAVService()) return false;
        return mAVService.isHost();
    }

    @Override
    public String getUserId() {
        // Without an AV service, the id stored from the init config or group sync is returned
        // instead.
        if (checkNoAVService()) return userID;
        return mAVService.getUserId();
    }

    @Override
    public int getInitStatusCode() {
        if (checkNoAVService()) return 0;
        return mAVService.getInitStatusCode();
    }

    @Override
    public SDKInitStatus getInitStatus() {
        // Null when there is no AV service, unlike getInitStatusCode, which falls back to 0.
        if (checkNoAVService()) return null;
        return mAVService.getInitStatus();
    }

    @Override
    public void setAvEventListener(IXmAVEventListener avEventListener) {
        if (checkNoAVService()) return;
        // This replaces the internal AV listener, so mic events stop being translated until
        // setXmMicEventListener puts it back.
        mAVService.setAvEventListener(avEventListener);
    }

    @Override
    public boolean sendCustomCommand(IMUser[] users, String cmd, ICustomCommandListener listener) {
        if (checkNoAVService()) return false;
        return mAVService.sendCustomCommand(users, cmd, listener);
    }

    @Override
    public void setXmMicEventListener(IXmMicEventListener listener) {
        // Besides storing the listener, it re-attaches the internal AV listener, replacing any
        // listener installed through setAvEventListener.
        mMicEventListener = listener;
        if (mAVService != null) {
            mAVService.setAvEventListener(mAVEventListener);
        }
    }

    @Override
    public boolean isStart() {
        if (checkNoAVService()) return false;
        return mAVService.isStart();
    }

    @Override
    public void connectOtherRoom(String room, String userId) {
        if (checkNoAVService()) return;
        mAVService.connectOtherRoom(room, userId);
    }

    @Override
    public void disconnectOtherRoom(String room) {
        if (checkNoAVService()) return;
        mAVService.disconnectOtherRoom(room);
    }

    @Override
    public void setLoopbackVolume(int volume) {
        if (checkNoAVService()) return;
        mAVService.setLoopbackVolume(volume);
    }

    @Override
    public int getCaptureSoundLevel() {
        if (checkNoAVService()) return 0;
        return mAVService.getCaptureSoundLevel();
    }

    @Override
    public void setAuxVolume(int volume) {
        if (checkNoAVService()) return;
        mAVService.setAuxVolume(volume);
    }

    @Override
    public void enableLoopback(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableLoopback(enable);
    }

    @Override
    public void enableAux(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enableAux(enable);
    }

    @Override
    public boolean setWaterMarkImagePath(String imagePath) {
        if (checkNoAVService()) return false;
        return mAVService.setWaterMarkImagePath(imagePath);
    }

    @Override
    public List<IMUser> getConnectedUsers() {
        if (checkNoAVService()) return null;
        return mAVService.getConnectedUsers();
    }

    @Override
    public boolean getCameraEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getCameraEnabled();
    }

    @Override
    public boolean getCameraFrontEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getCameraFrontEnabled();
    }

    @Override
    public VideoBeautifyType getCameraBeautifyEnabled() {
        if (checkNoAVService()) return null;
        return mAVService.getCameraBeautifyEnabled();
    }

    @Override
    public boolean getMicEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getMicEnabled();
    }

    @Override
    public boolean getLoopbackEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getLoopbackEnabled();
    }

    @Override
    public boolean getPreviewMirrorEnabled() {
        if (checkNoAVService()) return false;
        return mAVService.getPreviewMirrorEnabled();
    }

    @Override
    public void enablePreviewMirror(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.enablePreviewMirror(enable);
    }

    @Override
    public void setTestEnv(boolean enable) {
        if (checkNoAVService()) return;
        mAVService.setTestEnv(enable);
    }

    @Override
    public boolean setVideoMirrorMode(int videoMirrorMode) {
        if (checkNoAVService()) return false;
        return mAVService.setVideoMirrorMode(videoMirrorMode);
    }

    @Override
    public boolean setViewMode(XmVideoViewMode viewMode, String userId) {
        if (checkNoAVService()) return false;
        return mAVService.setViewMode(viewMode, userId);
    }

    @Override
    public void addPublishCdnUrl(String url, String streamId, IXmPublisherUpdateCdnUrlCallback callback) {
        if (checkNoAVService()) return;
        mAVService.addPublishCdnUrl(url, streamId, callback);
    }

    @Override
    public void mutePublishStreamVideo(boolean mute) {
        if (checkNoAVService()) return;
        mAVService.mutePublishStreamVideo(mute);
    }

    @Override
    public void mutePublishStreamAudio(boolean mute) {
        if (checkNoAVService()) return;
        mAVService.mutePublishStreamAudio(mute);
    }

    @Override
    public void muteRemoteVideo(String userId, boolean mute) {
        if (checkNoAVService()) return;
        mAVService.muteRemoteVideo(userId, mute);
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        if (checkNoAVService()) return;
        mAVService.muteAllRemoteVideo(mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        if (checkNoAVService()) return;
        mAVService.muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        if (checkNoAVService()) return;
        mAVService.muteAllRemoteAudio(mute);
    }

    @Override
    public void startPlayOtherStreams(List<StreamInfo> streams) {
        if (checkNoAVService()) return;
        mAVService.startPlayOtherStreams(streams);
    }

    @Override
    public void stopPlayOtherStreams(List<StreamInfo> streams) {
        if (checkNoAVService()) return;
        mAVService.stopPlayOtherStreams(streams);
    }

    @Override
    public void sendSEI(String sei) {
        if (checkNoAVService()) return;
        mAVService.sendSEI(sei);
    }

    @Override
    public void sendMediaSideInfo(String sideInfo) {
        if (checkNoAVService()) return;
        mAVService.sendMediaSideInfo(sideInfo);
    }

    @Override
    public void sendRoomMessage(String message, IMessageSendListener sendListener) {
        if (checkNoAVService()) return;
        mAVService.sendRoomMessage(message, sendListener);
    }

    @Override
    public void sendRoomMessage(int cmd, int subCmd, String extInfo, IMessageSendListener sendListener) {
        if (checkNoAVService()) return;
        mAVService.sendRoomMessage(cmd, subCmd, extInfo, sendListener);
    }

    @Override
    public void removePublishCdnUrl(String url, String streamId, IXmPublisherUpdateCdnUrlCallback callback) {
        if (checkNoAVService()) return;
        mAVService.removePublishCdnUrl(url, streamId, callback);
    }

    @Override
    public boolean setPublishWaterMarkRect(Rect rect) {
        if (checkNoAVService()) return false;
        return mAVService.setPublishWaterMarkRect(rect);
    }

    @Override
    public boolean setPreviewWaterMarkRect(Rect rect) {
        if (checkNoAVService()) return false;
        return mAVService.setPreviewWaterMarkRect(rect);
    }

    @Override
    public IXmAudioEffectManager getAudioEffectManager() {
        if (checkNoAVService()) return null;
        return mAVService.getAudioEffectManager();
    }

    @Override
    public IXmBeautyManager getBeautyManager() {
        if (checkNoAVService()) return null;
        return mAVService.getBeautyManager();
    }

    @Override
    public boolean isUserConnected(String userId) {
        if (checkNoAVService()) return false;
        return mAVService.isUserConnected(userId);
    }

    @Override
    public IXmAVService getXmAVService() {
        // Returned without a null check; it is null when the factory produced no AV service.
        return mAVService;
    }

    private boolean checkNoAVService() {
        return mAVService == null;
    }

    /**
     * -------------------------------------------Message Service--------------------------------------------
     **/

    @Override
    public void requestJoinAnchor(int pos, UserMicType userMicType, ISendCallback callback) {
        if (checkNoMessageService()) return;
        // Polling starts after the join request so that acceptance arrives through
        // onUserStateChanged even if no push message does.
        mMessageService.join(pos, userMicType.getValue(), callback);
        startQueryUserStatus();
    }

    @Override
    public void responseJoinAnchor(long targetId, boolean accept, ISendCallback callback) {
        if (checkNoMessageService()) return;
        // Only acceptance sends anything; declining sends no message and the callback is never
        // called.
        if (accept) {
            mMessageService.connect(targetId, callback);
        }
    }

    @Override
    public void kickOutJoinAnchor(long targetId, ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.hangUp(targetId, callback);
    }

    @Override
    public void quitJoinAnchor(final ISendCallback callback) {
        // Both services are required, even though only the message service is used for the leave
        // message.
        if (checkNoMessageService() || checkNoAVService()) return;
        mMessageService.leave(new ISendCallback() {
            @Override
            public void onSendSuccess() {
                // On success one more status query is sent and polling stops. The reply still
                // reaches onUserStateChanged, which moves the user offline. On error the callback
                // is told and polling continues.
                mMessageService.queryUserStatus();

                stopQueryUserStatus();
                if (callback != null) callback.onSendSuccess();
            }

            @Override
            public void onSendError(int errorNo, String errorMsg) {
                if (callback != null) callback.onSendError(errorNo, errorMsg);
            }
        });
    }

    @Override
    public boolean isSingleRoomMicing() {
        return isSingleRoomMic;
    }

    @Override
    public boolean isMultiRoomMicing() {
        return isMultiRoomMic;
    }

    @Override
    public UserStatus getUserStatus() {
        return mUserStatus;
    }

    @Override
    public void startMic(int userMicType, ISendCallback callback) {
        if (checkNoMessageService()) return;
        // Polling starts after the start-mic request so status, wait-list and online-user updates
        // keep flowing while the mic is open.
        mMessageService.start(userMicType, callback);
        startQueryUserStatus();
    }

    @Override
    public void stopMic(ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.stop(callback);
        stopQueryUserStatus();
    }

    @Override
    public void muteSelf(boolean isMute, ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.muteSelf(isMute, callback);
    }

    @Override
    public void lockPosition(int pos, boolean isLock, ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.lockPosition(pos, isLock, callback);
    }

    @Override
    public void inviteRoomMic(long roomId, String stream, ISendCallback callback) {
        if (checkNoMessageService()) return;
        mMessageService.inviteAnchor(roomId, stream, callback);
    }

    @Override
    public void cancelInviteRoomMic(long roomId, ISendCallback callback) {
        if (checkNoMessageService()) return;
        // The stored group mic id is sent along with the room, so this relies on an earlier
        // invite, invite result or member sync having set it.
        mMessageService.cancelInviteAnchor(mGroupMicId, roomId, callback);
    }

    @Override
    public void responseInviteRoomMic(boolean accept, ISendCallback callback) {
        if (checkNoMessageService()) return;
        if (accept) {
            // Accepting and rejecting both use the group id recorded from the invitation; without
            // one, 0 is sent.
            mMessageService.connectAnchor(mGroupMicId, callback);
        } else {
            mMessageService.rejectAnchor(mGroupMicId, callback);
        }
    }

    @Override
    public void quitRoomMic(ISendCallback callback) {
        if (checkNoMessageService()) return;
        // Uses the stored group mic id; unInit calls this with a null callback when the user is in
        // a group mic.
        mMessageService.leaveAnchorMic(mGroupMicId, callback);
    }

    @Override
    public void registerSingleRoomMicEventListener(IXmSingleRoomMicService.IXmSingleRoomMicEventListener listener) {
        mSingleRoomMicEventListener = listener;
    }

    @Override
    public void registerMultiRoomMicEventListener(IXmMultiRoomMicService.IXmMultiRoomMicEventListener listener) {
        mMultiRoomMicEventListener = listener;
    }

    private boolean checkNoMessageService() {
        return mMessageService == null;
    }

    private List<JoinMicUserInfo> convertToTargetList(List<GroupOnlineUser> onlineUsers) {
        List<JoinMicUserInfo> joinMicUserInfoList = new ArrayList<>();
        for (GroupOnlineUser groupOnlineUser : onlineUsers) {
            // Keeps only users in the normal state and drops self by comparing the decimal form of
            // each id with userID. For example, with userID "42", user 42 is dropped and a normal
            // user 7 is kept with its nickname and stream id.
            if (groupOnlineUser.groupMicStatus == GroupMicStatus.GROUP_MIC_STATUS_NORMAL && !(userID).equals("" + groupOnlineUser.userId)) {
                joinMicUserInfoList.add(new JoinMicUserInfo(groupOnlineUser.userId, groupOnlineUser.nickname, groupOnlineUser.streamId));
            }
        }
        return joinMicUserInfoList;
    }
}

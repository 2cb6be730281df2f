/*
 * Runs a hall room screen. It loads the room detail, the login user's room profile, the preside
 * user's profile, red packets, pull-stream URLs and the welcome text, and its request callbacks
 * report back into this presenter. playStream sets up the stream manager and registers this
 * presenter as its play-state listener. onStateChanged then reports the play state to the view and
 * can queue one delayed retry, while the network listener restarts play or asks for confirmation.
 * Boolean flags stop duplicate requests, and onDestroy undoes the listeners and receivers added by
 * the constructor and registerGuardianInfo.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.model.AbsDataSource;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.host.presenter.BaseRoomPresenter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatFansCard;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.redpacket.CommonRequestForLiveRedPacket;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.memory.DebugLog;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EntHallRoomPresenter extends BaseRoomPresenter<IEntHallRoom.IView> implements IEntHallRoom.IPresenter,
        IStateListener<Integer>, IEntRoomRequestPresenter {
    public static final int INVALID_ROOM_ID = -2;
    private final String logTag = "EntHallRoomPresenter";
    /**
     * Read by playStream, which refuses to play while it is null, and by initJoinPoints. No method
     * of this class assigns it; it is package-visible so code in the same package can set it.
     */
    ConchRoomDetail roomDetail;
    /**
     * 房间登录用户信息
     */
    EntUserInfoModel entUserInfo;
    /**
     * Source of the fans card that getCurrentUser attaches to outgoing chat users; when null, no
     * card is added.
     */
    GuardianGroupInfo guardianGroupInfo;
    /**
     * 上次请求登录用户信息的时间戳
     */
    private long lastUserInfoReqTime;
    /**
     * Created by registerGuardianInfo and kept so onDestroy can unregister the same instance; it
     * stays null if registerGuardianInfo is never called.
     */
    private Observer<GuardianGroupInfo> guardianObserver;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Each of these three flags is set before its request is sent, so repeat calls return early.
     * This class never clears roomDetailRequested or myUserInfoRequested; redPacketRequested can
     * be reset through setRedPacketRequesting.
     */
    boolean roomDetailRequested = false;
    boolean myUserInfoRequested = false;
    boolean redPacketRequested = false;
    /**
     * StreamManager
     */
    private IStreamManager streamManager;
    /**
     * 房间消息管理
     */
    private IEntMessageManager entMessageManager;

    /**
     * 流播放失败重试Handler。
     */
    Handler retryHandler;
    /**
     * Both fields are non-null only while a retry is pending. onStateChanged creates them only
     * when both are null, and retryStream and onDestroy clear them, so at most one retry is queued
     * at a time.
     */
    Runnable retryRunnable;

    /**
     * The stream and message managers are fetched from the view by key, so the view must be able
     * to supply them during construction. The network listener and the guardian broadcast receiver
     * registered here are removed in onDestroy.
     */
    public EntHallRoomPresenter(IEntHallRoom.IView view, ChatRoomConnectionManager connectManager) {
        super(view, connectManager);
        broadcastReceiver = new GuardianActionReceiver(this);

        streamManager = (IStreamManager) view.getManager("IStreamManager");
        entMessageManager = (IEntMessageManager) view.getManager("EntMessageManager");

        networkListener = new NetworkChangeListener();
        NetWorkChangeReceiver.addListener(networkListener);

        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action_JOIN_NORMAL_GUARDIAN_ACTION",
                broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Cancels a queued retry so that retryStream cannot start playback after the presenter is
        // gone.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
            retryHandler = null;
        }
        if (streamManager != null) {
            streamManager.removeStreamPlayStateListener(this);
        }

        NetWorkChangeReceiver.removeListener(networkListener);
        networkListener = null;
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(guardianObserver);

        LiveLocalBroadcastManager.unregister(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void playStream(String url) {
        // Without room detail the stream manager cannot be set up, so the failure is sent to error
        // stats (reportError true) and play is abandoned.
        if (roomDetail == null || view == null) {
            CustomToast.showDebugFailToast("播放失败, mRoomDetail为空");
            reportPlayError(true, "播放失败, mRoomDetail为空");
            return;
        }

        streamManager.setRoomDetail(roomDetail);
        // Mode 9 picks the first play type; every other mode picks the second.
        String roomPlayType =
                roomDetail.mode == 9 ? "conch_pgc_live_flv" : "conch_ugc_live_flv";
        streamManager.setRoomPlayType(roomPlayType);
        streamManager.setPullStreamUrl(url);

        // Routes play-state changes to onStateChanged; onDestroy removes this listener again.
        streamManager.addStreamPlayStateListener(this);

        // 直接使用播放信息来播放流
        startPlayStreamIfAllowed();
    }

    /**
     * 注册守护团信息获取
     */
    @Override
    public void registerGuardianInfo() {
        guardianObserver = new GuardianGroupObserver(this);
        GuardianGroupInfoProvider.registerGuardianGroupInfo(guardianObserver);
    }

    /**
     * 上下麦切换
     */
    @Override
    public void reqMicSwitch(int mode) {
        // If there is no message manager, the switch request is dropped without notice;
        // SwitchModeCallback receives the result.
        if (entMessageManager != null) {
            entMessageManager.reqMicSwitch(mode, new SwitchModeCallback(this));
        }
    }

    @Override
    public void requestEntRedPacketList(long roomId) {
        // Allows one red packet list request at a time. The flag stays true until
        // setRedPacketRequesting clears it.
        if (redPacketRequested) {
            return;
        }
        redPacketRequested = true;

        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        // appId is fixed at 5, and acquireUid is the login uid as a string.
        params.put("appId", String.valueOf(5));
        params.put("acquireUid", "" + UserInfoMannage.getUid());
        CommonRequestForLiveRedPacket.getRoomRedPacketList(params, new RedPacketListCallback(this));
    }

    @Override
    public void requestLoginUserInfoIfNull(long roomId) {
        // 在1s内不重复拉用户信息
        if (System.currentTimeMillis() - lastUserInfoReqTime < 1000) {
            return;
        }
        // The 1000 ms throttle is checked before the null test, and the timestamp moves only when
        // a request is made. For example, with entUserInfo null, calls at 0 ms and 600 ms send one
        // request, and a call at 1200 ms passes the throttle.
        if (entUserInfo == null) {
            LiveHelper.Logger2.log("requestLoginUserInfoIfNull");
            lastUserInfoReqTime = System.currentTimeMillis();
            requestMyUserInfo(roomId);
        }
    }

    @Override
    public void requestMyUserInfo(long roomId) {
        if (myUserInfoRequested) {
            return;
        }
        // A logged-out user gets a null profile pushed to the view at once, and the flag stays
        // false, so a call after login still sends the request.
        if (!UserInfoMannage.hasLogined()) {
            entUserInfo = null;
            view.onCurrentLoginUserInfo(null);
        } else {
            myUserInfoRequested = true;
            ConchRoomRequest.getRoomUserInfo(roomId, UserInfoMannage.getUid(), new CurrentUserInfoCallback(this));
        }
    }

    @Override
    public void requestPresideUserInfo(long roomId, long presideUid, boolean deleteIfRoleNotMatch) {
        // There is no dedupe flag, so each call sends a request; deleteIfRoleNotMatch is only
        // passed on to the callback.
        ConchRoomRequest.getRoomUserInfo(roomId, presideUid, new PresideUserInfoCallback(this, deleteIfRoleNotMatch));
    }

    @Override
    public void requestPullStreamUrl(long roomId) {
        // Room ids of zero or below are ignored. The room id is also given to the callback.
        if (roomId <= 0) {
            return;
        }

        ConchRoomRequest.getStreamUrls(roomId, new PullStreamUrlCallback(this, roomId));
    }

    @Override
    public void requestRoomDetail(long roomId) {
        if (roomDetailRequested) {
            return;
        }
        roomDetailRequested = true;

        // mediaInfo and the loading runnable are shared objects: the runnable is posted to the
        // main thread with a 500 ms delay, and both are also handed to RoomDetailCallback.
        AbsDataSource<?> mediaInfo = new AbsDataSource<>();
        HallRoomLoadingRunnable loadingRunnable = new HallRoomLoadingRunnable(this, mediaInfo);
        ThreadUtil.postMainDelayed(loadingRunnable, 500);
        ConchRoomRequest.getRoomDetail(roomId, new RoomDetailCallback(this, mediaInfo, loadingRunnable));
    }

    @Override
    public void statEnterRoomEvent(long roomId) {
        // Entry is only recorded for positive room ids.
        if (roomId > 0) {
            ConchRoomRequest.enterRoom(roomId, new HallNoticeCallback(this));
        }
    }

    /**
     * Created in the constructor, then removed from the receiver and set to null in onDestroy.
     */
    private NetworkChangeListener networkListener;

    /**
     * 开始播放直播流
     */
    final void startPlayStreamIfAllowed() {
        if (initJoinPoints()) {
            if (!streamManager.isPublishStarted()) {
                streamManager.startPlayStream();
            }
        }
    }

    @Override
    protected CommonChatUser getCurrentUser() {
        CommonChatUser chatUser = new CommonChatUser();
        chatUser.mUid = UserInfoMannage.getUid();
        LoginInfoModelNew loginInfoModelNew = UserInfoMannage.getInstance().getUser();
        if (entUserInfo != null) {
            chatUser.mIsVerified = entUserInfo.isVerify();
            chatUser.mNickname = entUserInfo.getNickname();
            chatUser.mBubbleType = entUserInfo.getBubbleType();
            if (entUserInfo.getWealthGrade() != null) {
                chatUser.mWealthLevel = entUserInfo.getWealthGrade().getGrade();
            } else {
                chatUser.mWealthLevel = 0;
            }

            // Role 5 marks an admin. Role 1 marks the host when a view exists. Role 3 marks
            // preside only if the view also reports the login user as the current preside. At most
            // one of the three flags is set.
            if (entUserInfo.getRoleType() == 5) {
                DebugLog.debug("getSenderInfo", "role=管理员");
                chatUser.mIsAdmin = true;
            } else if (entUserInfo.getRoleType() == 1 && view != null) {
                DebugLog.debug("getSenderInfo", "role=房主");
                chatUser.mIsHost = true;
            } else if (entUserInfo.getRoleType() == 3
                    && view != null
                    && view.isCurrentLoginUserPreside()) {
                DebugLog.debug("getSenderInfo", "role=主持人");
                chatUser.mIsPreside = true;
            }

            if (entUserInfo.getMedalInfoVo() == null || ToolUtil.isEmptyCollects(entUserInfo.getMedalInfoVo().tagsNo)) {
                chatUser.mTags = new ArrayList<>();
            } else {
                chatUser.mTags = entUserInfo.getMedalInfoVo().tagsNo;
            }
        } else if (loginInfoModelNew != null) {
            chatUser.mIsVerified = loginInfoModelNew.isVerified();
            chatUser.mNickname = loginInfoModelNew.getNickname();
            chatUser.mTags = new ArrayList<>();
        } else {
            // 填充一个空的
            chatUser.mTags = new ArrayList<>();
        }

        if (guardianGroupInfo != null) {
            CommonChatFansCard fansCard = new CommonChatFansCard();
            if (!TextUtils.isEmpty(guardianGroupInfo.getFansCardName())) {
                fansCard.mName = guardianGroupInfo.getFansCardName();
            }
            // hasGold wins and gives type 2; otherwise hasJoin gives type 1; otherwise type keeps
            // its default.
            if (guardianGroupInfo.hasGold) {
                fansCard.type = 2;
            } else if (guardianGroupInfo.hasJoin) {
                fansCard.type = 1;
            }

            GuardianGroupInfo.FriendshipInfoBean friendshipInfo = guardianGroupInfo.friendshipInfo;
            if (friendshipInfo != null) {
                fansCard.mLevel = friendshipInfo.gradeNo;
            }

            chatUser.mFansCard = fansCard;
        }
        return chatUser;
    }

    public boolean initJoinPoints() {
        // Returns false only when room detail is loaded and its host uid equals the login uid;
        // with no room detail it returns true, so play is allowed.
        if (roomDetail != null && roomDetail.getHostUid() == UserInfoMannage.getUid()) {
            return false;
        }
        return true;
    }

    public void sendText(String text) {
        addChatMessage("系统通知", text);
    }

    /**
     * 添加一条消息
     */
    public void addChatMessage(String title, String text) {
        // Empty text or a missing view drops the message. Title and body share the system notice
        // color, and the message type is 2.
        if (view != null && !TextUtils.isEmpty(text)) {
            CommonChatMessage msg = new CommonChatMessage();
            msg.mTitle = title;
            msg.mTitleColor = ChatColors.SYSTEM_NOTICE_COLOR;
            msg.mMsgContent = text;
            msg.mColor = msg.mTitleColor;
            msg.mType = 2;
            view.onReceiveChatMessage(msg);
        }
    }

    public void reportPlayError(boolean reportError, String msg) {
        // Only a call with reportError true sends the message, under logTag, to statErrorToXDCS; a
        // call with false sends nothing.
        if (!ConstantsOpenSdk.isDebug && !reportError) {
            return;
        }
        if (reportError) {
            XDCSCollectUtil.statErrorToXDCS(logTag, msg);
        }
    }

    /**
     * 流播放状态变化
     */
    @Override
    public void onStateChanged(Integer state) {
        LiveHelper.Logger2.log("zsx " + "playStream onStateChanged: " + state);
        // While the stream manager is publishing, every play state stops playback and nothing
        // reaches the view.
        if (streamManager.isPublishStarted()) {
            streamManager.stopPlayStream();
            return;
        }
        // State 5 reports success to the view. State 6 reports failure and queues a retry 5000 ms
        // later, but only if the view still plays this room's stream and no retry is pending; if
        // the view does not, the view is not told. Any other state reports failure.
        if (state == 5) {
            view.onStreamState(true);
        } else if (state == 6) {
            boolean isPlayThisRoomStream = view.isPlayThisRoomStream();
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream ? " + isPlayThisRoomStream);
            if (isPlayThisRoomStream) {
                if (retryHandler == null && retryRunnable == null) {
                    retryHandler = new Handler();
                    LiveHelper.Logger2.log(logTag, "StreamPlay start retryStreamRunnable");
                    retryRunnable = new RetryStreamRunnable(this);
                    retryHandler.postDelayed(retryRunnable, 5000);
                }
                view.onStreamState(false);
            } else {
                LiveHelper.Logger2.log("StreamPlay cancel retry");
            }
        } else {
            view.onStreamState(false);
        }
    }

    @Override
    protected void onPrepareMessage(CommonChatMessage commonChatMessage) {
        // Every prepared chat message gets the standard message and nickname colors.
        commonChatMessage.mColor = ChatColors.MESSAGE_COLOR;
        commonChatMessage.mUserNickNameColor = ChatColors.NICKNAME_COLOR;
    }

    public void getWelcomeText(long roomId, IDataCallBack<String> callBack) {
        // Tries three sources in order: no network fails at once with code -1, then a saved custom
        // text for the current user is returned, and only when neither applies is the server
        // asked.
        if (!NetworkUtils.isNetworkAvaliable(view.getContext())) {
            callBack.onError(-1, "请检查网络！");
            return;
        }
        String diyConchWelcomeText = SharedPreferencesUserUtil.forCurrentUser(view.getContext())
                .getString("key_conch_diy_welcome_text");
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(diyConchWelcomeText)) {
            callBack.onSuccess(diyConchWelcomeText);
            return;
        }

        ConchRoomRequest.getWords(roomId, callBack);
    }

    public void sendWelcomeText(long roomId, String welcomeText) {
        // The welcome text is passed to the callback as well as to the request.
        ConchRoomRequest.setWords(roomId, welcomeText, new WelcomeTextCallback(this, welcomeText));
    }

    public void reqPresideCheck(long roomId, long presideUid) {
        // The result of the operation on the preside user goes to HallRoomIntegerCallback.
        ConchRoomRequest.operateTargetUser(roomId, presideUid, new HallRoomIntegerCallback(this));
    }

    /**
     * Acts only on connectivity broadcasts while the view has an activity and an available
     * network. On Wi-Fi, or when the network type needs no confirmation, it restarts play.
     * Otherwise it pauses the main player and shows a confirmation dialog.
     */
    class NetworkChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {
        /**
         * Time of the last confirmation dialog. It starts at 0, so the first metered-network
         * broadcast always shows the dialog.
         */
        private long lastWlanConfirmTime;

        final EntHallRoomPresenter presenter = EntHallRoomPresenter.this;

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent action) {
            String actionStr = action.getAction();
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(actionStr)) {
                return;
            }

            if (view.getActivity() == null) {
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) view.getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo =
                    connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || !NetworkUtils.isNetworkTypeNeedConfirm(0)) {
                    startPlayStreamIfAllowed();
                } else {
                    // The player is paused on every such broadcast, even when the dialog is
                    // throttled.
                    XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(view.getContext());
                    if (xmPlayerManager.isPlaying()) {
                        xmPlayerManager.pause();
                    }
                    // Shows the dialog at most once every 3000 ms. For example, broadcasts at 0
                    // and 2000 ms show one dialog, and a third at 3100 ms shows another.
                    if (System.currentTimeMillis() - lastWlanConfirmTime < 3000) {
                        return;
                    }
                    lastWlanConfirmTime = System.currentTimeMillis();
                    LiveHelper.Logger2.log("startPlayIfUseWifi, showWLANConfirmDialog ");
                    NetworkUtils.confirmNetworkForLivePlay(new PlayConfirmCallback(this), false);
                }
            }
        }
    }

    @Override
    public IEntHallRoom.IView getRoomView() {
        return view;
    }

    @Override
    public void retryStream() {
        retryHandler = null;
        retryRunnable = null;
        startPlayStreamIfAllowed();
    }

    @Override
    public void setRedPacketRequesting(boolean requesting) {
        redPacketRequested = requesting;
    }
}

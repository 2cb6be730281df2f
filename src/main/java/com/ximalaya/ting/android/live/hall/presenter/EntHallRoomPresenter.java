/*
 * Drives a hall room screen. It loads room detail, the logged-in user's info, the pull-stream URL,
 * red packets and question data through HallApi, passing callback objects built with this
 * instance. It plays the room stream through IStreamManager and builds the chat identity and
 * colors for messages. The constructor registers a network listener and a guardian-join broadcast
 * receiver, and onDestroy removes them along with any pending retry and the stream listener, so
 * each instance must be destroyed when the screen goes. Several boolean flags keep one request of
 * a kind in flight; they are set here but reset elsewhere. Stream state reaches onStateChanged,
 * where state 6 schedules a single retry five seconds later.
 */
package com.ximalaya.ting.android.live.hall.presenter;


import com.ximalaya.ting.android.live.conchugc.presenter.IEntRoomRequestPresenter;
import com.ximalaya.ting.android.live.conchugc.presenter.PresideUserInfoCallback;
import com.ximalaya.ting.android.live.conchugc.presenter.PullStreamUrlCallback;
import com.ximalaya.ting.android.live.conchugc.presenter.RedPacketListCallback;
import com.ximalaya.ting.android.live.conchugc.presenter.RetryStreamRunnable;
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
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.host.presenter.BaseRoomPresenter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatFansCard;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.redpacket.CommonRequestForLiveRedPacket;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the play-state listener in playStream, and is handed as `this` to the
 * callback and runnable objects it creates, so their results come back into this instance.
 */
public class EntHallRoomPresenter extends BaseRoomPresenter<IEntHallRoom.IView>
        implements IEntHallRoom.IPresenter, IStateListener<Integer>, IEntRoomRequestPresenter {

    private final String logTag = "EntHallRoomPresenter";
    private IEntMessageManager mEntMessageManager;
    EntRoomDetail mRoomDetail;
    EntUserInfoModel mLoginUserInfo;
    private ConnectivityChangeListener networkChangeListener;
    /**
     * Non-null together only while a stream retry is pending: onStateChanged creates both, and
     * retryStream and onDestroy clear both.
     */
    Runnable retryRunnable;
    Handler retryHandler;
    /**
     * Set when a request starts and left true until reset outside these methods; calls made while
     * it is true are ignored.
     */
    boolean mRoomDetailRequesting = false;
    boolean mUserInfoRequesting = false;
    boolean mRedPacketRequesting = false;
    private IStreamManager mStreamManager;
    /**
     * Time of the last request made by requestLoginUserInfoIfNull, used to allow at most one such
     * request per second.
     */
    private long lastUserInfoRequestTime;
    private Observer<GuardianGroupInfo> guardianInfoCallback;
    GuardianGroupInfo guardianGroupInfo;
    /**
     * Created at construction so the constructor can register it and onDestroy can unregister the
     * same instance.
     */
    private BroadcastReceiver joinGuardianReceiver = new JoinGuardianReceiver(this);

    public EntHallRoomPresenter(IEntHallRoom.IView view, ChatRoomConnectionManager connectionManager) {
        super(view, connectionManager);
        // Both managers are looked up by name from the view, so the view must already be able to
        // supply them when the presenter is built.
        mStreamManager = (IStreamManager) view.getManager("IStreamManager");
        mEntMessageManager = (IEntMessageManager) view.getManager("EntMessageManager");
        networkChangeListener = new ConnectivityChangeListener();
        // Each registration made here is undone in onDestroy.
        NetWorkChangeReceiver.addListener(networkChangeListener);
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action_JOIN_NORMAL_GUARDIAN_ACTION", joinGuardianReceiver);
    }

    @Override
    public void onDestroy() {
        // Cancelling the queued runnable keeps a retry from starting the stream after the screen
        // is gone.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
            retryHandler = null;
        }
        if (mStreamManager != null) {
            mStreamManager.removeStreamPlayStateListener(this);
        }
        NetWorkChangeReceiver.removeListener(networkChangeListener);
        networkChangeListener = null;
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(guardianInfoCallback);
        LiveLocalBroadcastManager.unregister(joinGuardianReceiver);
        super.onDestroy();
    }

    @Override
    public void playStream(String url) {
        // Without room detail the stream manager cannot be configured, so this is reported as a
        // forced error, which reportPlayError sends even in release builds.
        if (mRoomDetail == null || view == null) {
            CustomToast.showDebugFailToast("播放失败, mRoomDetail为空");
            reportPlayError(true, "播放失败, mRoomDetail为空");
            return;
        }
        // The listener is added before playback starts so that the first state changes already
        // reach onStateChanged.
        mStreamManager.setRoomDetail(mRoomDetail);
        mStreamManager.setRoomPlayType("ent_live_flv");
        mStreamManager.setPullStreamUrl(url);
        mStreamManager.addStreamPlayStateListener(this);
        startStreamIfIdle();
    }

    @Override
    public void registerGuardianInfo() {
        // A new observer is made on each call; only the latest one is kept in the field and
        // unregistered in onDestroy.
        guardianInfoCallback = new GuardianInfoObserver(this);
        GuardianGroupInfoProvider.registerGuardianGroupInfo(guardianInfoCallback);
    }

    @Override
    public void reqMicSwitch(int code) {
        if (mEntMessageManager != null) {
            mEntMessageManager.reqMicSwitch(code, new MicSwitchCallback(this));
        }
    }

    @Override
    public void requestAnsweringQuestion(long roomId) {
        HallApi.requestAnsweringQuestion(roomId, new AnsweringQuestionCallback(this));
    }

    @Override
    public void requestEntRedPacketList(long roomId) {
        // Only one red-packet list request at a time; the guard is reset through
        // setRedPacketRequesting.
        if (mRedPacketRequesting) {
            return;
        }
        mRedPacketRequesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        params.put("appId", String.valueOf(5));
        params.put("acquireUid", "" + UserInfoMannage.getUid());
        CommonRequestForLiveRedPacket.getRoomRedPacketList(params, new RedPacketListCallback(this));
    }

    @Override
    public void requestLoginUserInfoIfNull(long roomId) {
        // Throttle: with a request at 0 ms, a call at 600 ms returns here and one at 1200 ms
        // passes. The timestamp is only updated when a request is actually sent.
        if (System.currentTimeMillis() - lastUserInfoRequestTime < 1000) {
            return;
        }
        if (mLoginUserInfo == null) {
            LiveHelper.Logger2.log("requestLoginUserInfoIfNull");
            lastUserInfoRequestTime = System.currentTimeMillis();
            requestMyUserInfo(roomId);
        }
    }

    @Override
    public void requestMyUserInfo(long roomId) {
        if (mUserInfoRequesting) {
            return;
        }
        // When logged out, the cached info is cleared and the view is told of the null user at
        // once, with no network call.
        if (!UserInfoMannage.hasLogined()) {
            mLoginUserInfo = null;
            view.onCurrentLoginUserInfo(null);
            return;
        }
        // The flag is raised before the asynchronous call and is not cleared in this class, so a
        // second call waits until it is reset elsewhere.
        mUserInfoRequesting = true;
        HallApi.requestUserInfo(roomId, UserInfoMannage.getUid(), new MyUserInfoCallback(this));
    }

    @Override
    public void requestPresideUserInfo(long roomId, long userId, boolean isPresideMode) {
        HallApi.requestUserInfo(roomId, userId, new PresideUserInfoCallback(this, isPresideMode));
    }

    @Override
    public void requestPullStreamUrl(long roomId) {
        // A non-positive room id means there is no room, so no request is sent and no callback
        // runs.
        if (roomId <= 0) {
            return;
        }
        HallApi.requestPullStreamUrl(roomId, new PullStreamUrlCallback(this, roomId));
    }

    @Override
    public void requestQuestionSwitchStatu(long roomId) {
        HallApi.requestQuestionSwitchStatus(roomId, new QuestionSwitchStatusCallback(this));
    }

    @Override
    public void requestRoomDetail(long roomId) {
        if (mRoomDetailRequesting) {
            return;
        }
        mRoomDetailRequesting = true;
        // The loading indicator is shown only when a request actually starts, not on calls skipped
        // by the guard.
        view.showLoading();
        HallApi.requestRoomDetail(roomId, new RoomDetailCallback(this));
    }

    @Override
    public void statEnterRoomEvent(long roomId) {
        if (roomId > 0) {
            HallApi.statEnterRoom(roomId, new EnterRoomStatCallback(this));
        }
    }

    // true only in the normal hall, not in radio or podcast mode
    @Override
    protected boolean isNormalHallMode() {
        return view != null && !view.isRadioMode() && !view.isPodcastMode();
    }

    /**
     * Resumes the stream when a network becomes available. If the new network is not Wi-Fi and the
     * network helper says it needs confirmation, it pauses the player and asks the user instead.
     */
    class ConnectivityChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {
        /**
         * Time this listener last showed the confirmation dialog, used to suppress repeats.
         */
        private long lastWifiPromptTime;

        private ConnectivityChangeListener() {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The activity is needed to reach the connectivity service, so nothing is done
                // while the view has none.
                if (((IEntHallRoom.IView)view).getActivity() == null) {
                    return;
                }
                ConnectivityManager cm =
                        (ConnectivityManager) ((IEntHallRoom.IView)view).getActivity().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = null;
                if (cm != null) {
                    activeNetInfo = cm.getActiveNetworkInfo();
                }
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    if (!(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        if (NetworkUtils.isNetworkTypeNeedConfirm(true, 0)) {
                            XmPlayerManager playerManager = XmPlayerManager.getInstance(((IEntHallRoom.IView)view).getContext());
                            if (playerManager.isPlaying()) {
                                playerManager.pause();
                            }
                            long now = System.currentTimeMillis();
                            // Broadcasts within 3000 ms of the last prompt still pause playback
                            // but show no new dialog. With a prompt at 10000 ms, a broadcast at
                            // 12500 returns here, and one at 13000 prompts again, since 3000 is
                            // not below 3000.
                            if (now - lastWifiPromptTime < 3000) return;
                            lastWifiPromptTime = now;
                            LiveHelper.Logger2.log("startPlayIfUseWifi, showWLANConfirmDialog ");
                            NetworkUtils.confirmNetworkForLivePlay(new NetworkConfirmCallback(this), false);
                            return;
                        }
                    }
                    // Reached on Wi-Fi, or on another network when no confirmation is required.
                    startStreamIfIdle();
                }
            }
        }
    }

    /**
     * Shared by playStream, the network listener and retryStream. Nothing is started while the
     * stream manager reports publishing has started.
     */
    final void startStreamIfIdle() {
        if (!mStreamManager.isPublishStarted()) {
            mStreamManager.startPlayStream();
        }
    }

    @Override
    protected CommonChatUser buildCurrentChatUser() {
        CommonChatUser user = new CommonChatUser();
        user.mUid = UserInfoMannage.getUid();
        LoginInfoModelNew loginUser = UserInfoMannage.getInstance().getUser();
        EntUserInfoModel entUser = this.mLoginUserInfo;
        if (entUser != null) {
            user.mBubbleType = entUser.getBubbleType();
            user.mIsVerified = mLoginUserInfo.isVerify();
            user.mNickname = mLoginUserInfo.getNickname();
            if (mLoginUserInfo.getWealthGrade() != null) {
                // The wealth level is 0 when the grade is missing or marked invisible.
                user.mWealthLevel = mLoginUserInfo.isWealthGradeInvisible() ? 0 : mLoginUserInfo.getWealthGrade().getGrade();
            } else {
                user.mWealthLevel = 0;
            }
            // Role 5 marks an admin. Roles 1 and 3 mark a preside only when the view also says the
            // current user presides.
            if (mLoginUserInfo.getRoleType() == 5) {
                user.mIsAdmin = true;
            } else if (mLoginUserInfo.getRoleType() == 1 || mLoginUserInfo.getRoleType() == 3) {
                if (view != null && view.isCurrentLoginUserPreside()) {
                    user.mIsPreside = true;
                }
            }
            if (mLoginUserInfo.getMedalInfoVo() != null && !ToolUtil.isEmptyCollects(
                    mLoginUserInfo.getMedalInfoVo().tagsNo)) {
                user.mTags = mLoginUserInfo.getMedalInfoVo().tagsNo;
            } else {
                user.mTags = new ArrayList<>();
            }
        } else if (loginUser != null) {
            user.mIsVerified = loginUser.isVerified();
            user.mNickname = loginUser.getNickname();
            user.mTags = new ArrayList<>();
        } else {
            user.mTags = new ArrayList<>();
        }
        if (guardianGroupInfo != null) {
            CommonChatFansCard fansCard = new CommonChatFansCard();
            if (!TextUtils.isEmpty(guardianGroupInfo.getFansCardName())) {
                fansCard.mName = guardianGroupInfo.getFansCardName();
            }
            // Gold wins over joined, giving type 2 rather than 1; with neither, type keeps its
            // default.
            if (guardianGroupInfo.hasGold) {
                fansCard.type = 2;
            } else if (guardianGroupInfo.hasJoin) {
                fansCard.type = 1;
            }
            if (guardianGroupInfo.friendshipInfo != null) {
                fansCard.mLevel = guardianGroupInfo.friendshipInfo.gradeNo;
            }
            user.mFansCard = fansCard;
        }
        return user;
    }

    @Override
    protected void applyChatMessageColors(CommonChatMessage chat) {
        chat.mColor = ChatColors.COLOR_CHAT_CONTENT;
        chat.mUserNickNameColor = ChatColors.COLOR_NICKNAME;
    }

    public void showSystemNotice(String message) {
        showChatNotice("系统通知", message);
    }

    public void showChatNotice(String title, String message) {
        // No view or an empty message means nothing is added to the chat.
        if (view == null || TextUtils.isEmpty(message)) {
            return;
        }
        CommonChatMessage chat = new CommonChatMessage();
        chat.mTitle = title;
        chat.mTitleColor = ChatColors.COLOR_SYSTEM_NOTICE;
        chat.mMsgContent = message;
        chat.mColor = chat.mTitleColor;
        chat.mType = 2;
        view.onReceiveChatMessage(chat);
    }

    public void reportPlayError(boolean force, String desc) {
        // Only forced reports are ever sent. A non-forced call returns here in release builds and
        // fails the force check below in debug builds.
        if (!ConstantsOpenSdk.isDebug && !force) {
            return;
        }
        if (force) {
            XDCSCollectUtil.statErrorToXDCS(logTag, desc);
        }
    }

    @Override
    public void onStateChanged(Integer state) {
        LiveHelper.Logger2.log("jdoe playStream onStateChanged: "+state);
        // While publishing has started, every play-state change just stops playback and the view
        // is not updated.
        if (mStreamManager.isPublishStarted()) {
            mStreamManager.stopPlayStream();
            return;
        }
        // State 5 reports the stream as up, state 6 also schedules a retry, and any other state
        // reports it as down.
        if (state == 5) {
            view.onStreamState(true);
        } else if (state == 6) {
            boolean playThisRoomStream = view.isPlayThisRoomStream();
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream ? " + playThisRoomStream);
            if (!playThisRoomStream) {
                LiveHelper.Logger2.log("StreamPlay cancel retry");
                return;
            }
            // At most one retry is pending. A state 6 at 0 ms schedules a run at 5000 ms, and
            // another at 2000 ms only updates the view.
            if (retryHandler == null && retryRunnable == null) {
                retryHandler = new Handler();
                LiveHelper.Logger2.log(logTag, "StreamPlay start retryStreamRunnable");
                retryRunnable = new RetryStreamRunnable(this);
                // new Handler() binds to the current thread's Looper, so the retry runs on the
                // thread that received this state change.
                retryHandler.postDelayed(retryRunnable, 5000);
            }
            view.onStreamState(false);
        } else {
            view.onStreamState(false);
        }
    }

    @Override
    public IEntHallRoom.IView getRoomView() {
        return view;
    }

    @Override
    public void retryStream() {
        // Both retry references are cleared first, so the stream starts with no retry recorded as
        // pending.
        retryHandler = null;
        retryRunnable = null;
        startStreamIfIdle();
    }

    @Override
    public void setRedPacketRequesting(boolean requesting) {
        mRedPacketRequesting = requesting;
    }
}

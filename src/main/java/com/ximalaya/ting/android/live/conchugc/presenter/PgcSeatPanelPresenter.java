/*
 * Keeps a live room's seat panel state and drives the current user's audio stream from it. Each
 * online-user response replaces the seats: a preside (host) seat, one guest seat and an eight-slot
 * list of mic seats, all pushed to the view. The login user's place in those seats gives a stream
 * type (2 preside, 1 guest, 0 mic, -1 none). That type sets mic mute and seat number on the stream
 * manager and picks between starting per-minute status sync and publishing, or playing the room
 * stream. Requests go through the message manager with result objects that get this presenter.
 * Boolean in-flight flags, set before each call, make repeated calls return early while they are
 * set. Periodic work runs as runnables on the main handler, and onDestroy removes them together
 * with the media side-info receiver.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.os.Handler;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpPresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LivePermissionUtil;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.util.EntUtil;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts both as the seat panel presenter and as a receiver of EntMediaSideInfo. The constructor
 * registers it with the stream manager's side-info manager, and onDestroy removes it.
 */
public class PgcSeatPanelPresenter extends BaseMvpPresenter implements IEntSeatPanelComponent.IPresenter,
        IMediaSideInfoManager.IMediaSideInfoReceiver<EntMediaSideInfo> {
    /**
     * Static join point that describes the printStackTrace call in handleOnlineUserRsp. It is
     * built once, so each caught exception can be handed to LogAspect with it.
     */
    private static JoinPoint.StaticPart exceptionStaticPart;

    static {
        // Runs at class initialisation, before any instance can reach the catch block that reads
        // exceptionStaticPart.
        preClinit();
    }

    public final String tag = "PgcSeatPanelPresenter";
    /**
     * Looked up from the room component in the constructor. It stays null when no room view was
     * available then, and most stream steps check for that.
     */
    private IStreamManager streamManager;
    /**
     * May be null; getRoomView then returns null, and the view-facing handlers return early.
     */
    IEntSeatPanelComponent.IView view;
    /**
     * 座位数据的列表
     */
    private List<EntSeatInfo> seatList = new ArrayList<>();

    /**
     * 嘉宾的座位数据
     */
    private EntSeatInfo guestSeat;

    /**
     * 主持的座位数据
     */
    private EntSeatInfo presideSeat;
    /**
     * Looked up by name in the constructor. Every request method returns without doing anything
     * while it is null.
     */
    IEntMessageManager messageManager;
    private long roomId;
    private long channelId;
    private final static long syncIntervalMs = 60 * 1000L;


    // 快速连麦ing
    boolean isFastConnecting = false;
    /**
     * Set just before messageManager.reqPreside, so a second reqPreside returns early while it
     * stays true.
     */
    boolean isRequestingPreside = false;
    /**
     * Set just before messageManager.reqJoin, so reqJoinAndPublishAfterRecover returns early while
     * it stays true.
     */
    boolean isRequestingJoin = false;

    protected int streamType = 0;

    /**
     * Cancelled on the main thread before each new preside request and again in onDestroy.
     */
    protected Runnable pendingPresideRunnable = new PresideRunnable(this);

    /**
     * handleOnlineUserUpdate sends a preside TTL only when at least this long has passed since
     * lastPresideTimeMs. For example, if the last one was 30 000 ms ago, 30 000 < 60 000 and
     * nothing is sent.
     */
    final private static long presideTtlIntervalMs = 60 * 1000;
    /**
     * While still 0, the elapsed time computed in handleOnlineUserUpdate equals the current epoch
     * time, so the first check for a preside always sends a TTL.
     */
    long lastPresideTimeMs;

    // 当前推流麦位数据
    private CommonStreamSdkInfo streamSdkInfo;
    /**
     * Records the user type of the last stream started by startPublish.
     */
    private int streamUserType;
    /**
     * Set true in publishStreamWithPermission before the asynchronous permission check. It is
     * cleared by stopPublish, or by startPublish when there is no stream manager. While true,
     * another publish attempt returns early.
     */
    boolean isPublishing;

    /**
     * 是否正在请求下主持位
     */
    boolean isRequestingUnPreside = false;
    /**
     * The main-thread handler. Every periodic runnable is posted to it and removed from it, so
     * that state is only touched on the main thread.
     */
    final Handler handler;
    Runnable syncStatusRunnable;
    Runnable presideTtlRunnable;
    /**
     * 是否同步用户上麦状态中
     */
    boolean isSyncingUserStatus;

    /**
     * 是否正在发送主持人ttl
     */
    boolean isSendingPresideTtl;

    public PgcSeatPanelPresenter(IEntSeatPanelComponent.IView view) {
        handler = ThreadUtil.getMainHandler();
        syncStatusRunnable = new PgcSeatSyncUserStatusRunnable(this);
        presideTtlRunnable = new PresideTtlRunnable(this);
        // Assigned before getRoomView is called below, because getRoomView reads view.
        this.view = view;
        // Without a room view, both managers stay null; requests then do nothing and no side-info
        // receiver is registered.
        if (getRoomView() != null) {
            messageManager = (IEntMessageManager) getRoomView().getManager("EntMessageManager");
            streamManager = (IStreamManager) getRoomView().getManager("IStreamManager");

            if (streamManager != null && streamManager.getMediaSideInfoManager() != null) {
                streamManager.getMediaSideInfoManager().addMediaSideInfoReceiver(this);
            }
        }
    }

    /**
     * Creates the join point for a "method-call" to Exception.printStackTrace, which
     * handleOnlineUserRsp passes to LogAspect.
     */
    private static void preClinit() {
        Factory factory = new Factory("PgcSeatPanelPresenter.java", PgcSeatPanelPresenter.class);
        exceptionStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 823);
    }


    /**
     * 初始化接口
     */
    @Override
    public void init(long roomId, long channelId) {
        // roomId is later compared with the room id of the player's current sound to decide
        // whether the room stream must be replayed.
        this.roomId = roomId;
        this.channelId = channelId;
    }

    @Override
    public IBaseModel getModel() {
        // This presenter has no model, so this returns null.
        return null;
    }

    final void onEmptyHook() {
    }

    /**
     * 获取主持anchor
     *
     * @return
     */
    @Override
    public String getCurrentPresideName() {
        // Returns null when there is no preside seat or the seat has no user.
        if (presideSeat != null) {
            EntSeatUserInfo seatUser = presideSeat.mSeatUser;
            if (seatUser != null) {
                return seatUser.mNickname;
            }
        }
        return null;
    }

    /**
     * 获取主持anchor uid
     *
     * @return
     */
    @Override
    public long getCurrentPresideUid() {
        if (presideSeat != null) {
            EntSeatUserInfo seatUser = presideSeat.mSeatUser;
            if (seatUser != null) {
                return seatUser.mUid;
            }
        }
        // 0 stands for "no preside" when the seat or its user is missing.
        return 0L;
    }

    /**
     * 清除喇叭状态
     */
    @Override
    public void cleanSpeakWean() {
        // Clears every speaking indicator, then re-pushes all three seat groups so the view
        // redraws them without the speaking state.
        if (presideSeat != null) {
            presideSeat.mIsSpeaking = false;
        }
        if (guestSeat != null) {
            guestSeat.mIsSpeaking = false;
        }
        if (seatList != null) {
            for (EntSeatInfo seatInfo : seatList) {
                seatInfo.mIsSpeaking = false;
            }
        }
        if (view != null) {
            view.setPresideSeatData(presideSeat);
            view.setGuestSeatData(guestSeat);
            view.setSeatDataList(seatList);
        }

    }

    @Override
    public boolean isCurrentLoginUserHost() {
        IEntHallRoom.IView roomView = getRoomView();
        // A user who is not logged in is never reported as host, even if the uids would match.
        if (roomView != null && UserInfoMannage.hasLogined()) {
            long hostUid = roomView.getHostUid();
            return hostUid == UserInfoMannage.getUid();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        if (presideSeat != null && UserInfoMannage.hasLogined()) {
            // Compares the preside seat's user id with the login uid; false when there is no
            // preside seat.
            return presideSeat.getSeatUserId() == UserInfoMannage.getUid();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        if (guestSeat != null && UserInfoMannage.hasLogined()) {
            return guestSeat.getSeatUserId() == UserInfoMannage.getUid();
        }
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        // Linear scan over the (normally eight) mic seats; stops at the first seat held by the
        // login user.
        if (seatList != null && !seatList.isEmpty() && UserInfoMannage.hasLogined()) {
            for (EntSeatInfo seatInfo : seatList) {
                if (seatInfo.getSeatUserId() == UserInfoMannage.getUid()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stops both publishing and playing, then resets isPublishing so a later publish attempt is
     * not blocked.
     */
    final void stopPublish() {
        if (streamManager != null) {
            streamManager.stopPublishAndPlay();
        }
        isPublishing = false;
    }


    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo info) {
        // Kept for retryPublish, which publishes with this info. When it is null,
        // publishStreamWithPermission re-requests the seat instead.
        streamSdkInfo = info;
    }


    @Override
    public void onDestroy() {
        // Unregister first, so no side info reaches a destroyed presenter. Then cancel the sync,
        // TTL and pending preside runnables so none of them runs afterwards.
        if (streamManager != null && streamManager.getMediaSideInfoManager() != null) {
            streamManager.getMediaSideInfoManager().removeMediaSideInfoReceiver(this);
        }
        stopSyncUserStatus();
        stopSendPresideTtl();
        ThreadUtil.cancelMainTask(pendingPresideRunnable);
        super.onDestroy();
    }

    /**
     * Clears the flag and drops any queued TTL runnable. sendPresideTtl calls this before posting,
     * so only one copy is ever queued.
     */
    final void stopSendPresideTtl() {
        isSendingPresideTtl = false;
        handler.removeCallbacks(presideTtlRunnable);
        LiveHelper.Logger2.log("qkw reqPresideTtl stopSendPresideTtl run");
    }

    /**
     * Clears the flag and removes any queued sync runnable. It is called before every restart and
     * when the user holds no seat.
     */
    private void stopSyncUserStatus() {
        isSyncingUserStatus = false;
        handler.removeCallbacks(syncStatusRunnable);
        LiveHelper.Logger2.log("qkw stopSyncUserStatus run");
    }


    @Override
    public void reqSyncUserStatusPerMinute() {
        // Always restarts. handleOnlineUserUpdate calls this form on each response while the user
        // holds a seat, so the cycle restarts from zero each time.
        reqSyncUserStatusPerMinute(true);
    }

    @Override
    public void reqSyncUserStatusPerMinute(boolean restart) {
        // With restart false, an already running sync is left alone. Otherwise any queued run is
        // removed and a fresh one is posted immediately.
        if (!restart && isSyncingUserStatus) {
            return;
        }
        stopSyncUserStatus();
        isSyncingUserStatus = true;
        handler.post(syncStatusRunnable);
    }

    /**
     * Requests the list now and posts OnlineUserListTask to run 1200 ms later.
     */
    final void loadOnlineUsersDelayed() {
        reqOnlineUserList();
        handler.postDelayed(new OnlineUserListTask(this), 1200);
    }


    /**
     * One status sync request, answered through UserStatusSynCallback. It is silently skipped
     * without a message manager.
     */
    final void reqSyncUserStatus() {
        if (messageManager == null) {
            return;
        }
        LiveHelper.Logger2.log("reqSyncUserStatus run");
        messageManager.reqSyncUserStatus(new UserStatusSynCallback(this));
    }


    @Override
    public void reqSyncUserStatusSingle() {
        reqSyncUserStatus();
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp response) {
        // Pushed sync messages take the same path as replies to reqSyncUserStatus.
        handleUserStatusSync(response);
    }

    /**
     * 连上麦后的重试推流
     */
    @Override
    public void reqJoinAndPublishAfterRecover(int userType) {
        // Checks run in order: no manager, then a join already in flight, then not logged in
        // (which opens login and returns). Only then is the flag set and the request sent.
        if (messageManager == null) {
            return;
        }
        if (isRequestingJoin) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }
        isRequestingJoin = true;
        // userType is passed both to the join request and to JoinCallback.
        messageManager.reqJoin(0, userType, new JoinCallback(this, userType));
    }

    /**
     * 推流失败重试
     */
    @Override
    public void retryPublish() {
        // Only the preside retries, always with the preside type.
        if (isCurrentLoginUserPreside()) {
            // 2 is the preside user type, matching isPresideUserType.
            publishIfNotStarted(2);
        }
    }

    /**
     * 推流启动检查
     *
     * @param streamType
     */
    private void publishIfNotStarted(int streamType) {
        // Publishes only when the stream manager exists and has not started publishing; with no
        // manager nothing happens.
        boolean publish = streamManager != null && !streamManager.isPublishStarted();
        LiveHelper.Logger2.log("st-publish s1: publishIfNotStart, notPublishYet ? " + publish + ", userType: " + streamType);

        // Uses the last stored streamSdkInfo; if that is null, the seat is requested again.
        if (publish) {
            publishStreamWithPermission(streamType, streamSdkInfo);
        }
    }

    /**
     * Forwards the derived stream type to the room component when one exists.
     */
    void notifyStreamTypeChanged(int streamType) {
        if (getRoomView() != null) {
            getRoomView().onCurrentUserStreamTypeChanged(streamType);
        }
    }


    /**
     * 用户类型 2 为主持
     */
    boolean isPresideUserType(int userType) {
        return userType == 2;
    }

    void logMessage(String msg) {
        // Reports the message through LiveHelper.reportError under this class's tag.
        LiveHelper.reportError("PgcSeatPanelPresenter", msg, true);
    }

    /*****
     * 开始推流
     * @param streamType
     * @param info
     */
    final void startPublish(int streamType, CommonStreamSdkInfo info) {
        // Without a stream manager nothing can publish, so the in-flight flag is released here.
        if (streamManager == null) {
            isPublishing = false;
            return;
        }
        logMessage("reqJoinAndPublishAfterRecover:isPublishStarted() = " + streamManager.isPublishStarted());
        // Already publishing: only tells the room the stream is on. requireNonNull throws if there
        // is no room view.
        if (streamManager.isPublishStarted()) {
            Objects.requireNonNull(getRoomView()).onStreamState(true);
            return;
        }
        LiveHelper.Logger2.log("st-publish s3: startPublish");
        // Type and info are recorded before publishing, so later retries reuse the same SDK info.
        streamUserType = streamType;
        streamSdkInfo = info;
        // Playback is stopped before publishing starts.
        streamManager.stopPlayStream();
        logMessage("开始推流, streamUserType= " + streamType);

        // The outcome is handled by StreamPublishCallback, which is given this presenter and the
        // stream type.
        streamManager.publishStream(info, new StreamPublishCallback(this, streamType));
    }

    final void updateMicState(int muteStatus, int micNo, int streamType) {
        LiveHelper.Logger2.log("qkw-updateUserMicingState: " + muteStatus + ",micNo: " + micNo + ",userType: " + streamType);
        if (streamManager != null) {
            // Mute status 0 enables the mic; any other value disables it. For example, 1 leads to
            // enableMic(false).
            boolean enable = muteStatus == 0;
            StreamPlayManagerImpl.logDebug("updateUserMicingState: " + enable + ", " + muteStatus);
            streamManager.enableMic(enable);
            // Tells the stream manager which mic number and user type this stream belongs to.
            streamManager.setMicNoAndUserType(micNo, streamType);
        }
    }

    final void publishStreamWithPermission(int streamType, CommonStreamSdkInfo info) {
        LiveHelper.Logger2.log("st-publish s2: publishStream, isPublishing ? " + isPublishing);

        // Checks run in order: already started, then a publish in flight, then missing SDK info,
        // then the permission check.
        if (streamManager.isPublishStarted()) {
            Objects.requireNonNull(getRoomView()).onStreamState(true);
            return;
        }
        if (isPublishing) {
            return;
        }

        // Without SDK info, type 2 requests the preside seat again; any other type rejoins with
        // the same type.
        if (info == null) {
            final boolean preside = isPresideUserType(streamType);
            if (preside) {
                reqPreside();
            } else {
                reqJoinAndPublishAfterRecover(streamType);
            }
            CustomToast.showDebugFailToast("异常恢复，重新获取连麦信息");
            logMessage("异常恢复，重新获取连麦信息, isPreside? " + preside);
            return;
        }

        // Set before the asynchronous permission check, so a second call made during the check
        // stops at the isPublishing test above.
        isPublishing = true;

        // RecordPermissionCallback receives the stream type and info to use once the permission
        // result arrives.
        LivePermissionUtil.checkPermission(new RecordPermissionCallback(this, streamType, info));
    }

    /**
     * 根据当前用户的麦位身份更新推流与同步状态
     *
     * @param response
     */
    private void handleOnlineUserUpdate(CommonEntOnlineUserRsp response) {
        if (response == null) {
            return;
        }
        int streamType = -1;
        EntSeatUserInfo selfUser = null;
        // Preside is tested first, then mic seats, then guest. A user found in more than one place
        // takes the first matching role.
        if (isCurrentLoginUserPreside()) {
            streamType = 2;

            selfUser = presideSeat != null ? presideSeat.mSeatUser : null;

            // Elapsed time since the last TTL. For example, 75 000 ms ≥ 60 000 ms, so a TTL is
            // sent.
            final long presideTtl = System.currentTimeMillis() - lastPresideTimeMs;
            final boolean needSyncUser = presideTtl >= presideTtlIntervalMs;
            if (needSyncUser) {
                sendPresideTtl();
            }
        } else if (isCurrentLoginUserOnMic()) {
            streamType = 0;
            // There is no break, so if the uid appears twice, the last matching seat's user is
            // used.
            for (EntSeatInfo seatInfo : seatList) {
                if (seatInfo.getSeatUserId() == UserInfoMannage.getUid()) {
                    selfUser = seatInfo.mSeatUser;
                }
            }

        } else if (isCurrentLoginUserOnGuest()) {
            streamType = 1;
            selfUser = guestSeat != null ? guestSeat.mSeatUser : null;
        } else {
            // The user holds no seat, so per-minute sync and preside TTL are stopped.
            streamType = -1;
            stopSyncUserStatus();
            stopSendPresideTtl();
        }

        notifyStreamTypeChanged(streamType);
        if (streamType != -1) {
            if (selfUser != null) {
                // The mic state is applied only when the seat carries user data.
                updateMicState(selfUser.mMuteType, selfUser.mMicNo, streamType);
            }
            reqSyncUserStatusPerMinute();
        } else {
            // A listener in a room whose preside seat is occupied.
            if (presideSeat != null && presideSeat.getSeatUserId() > 0) {
                XmPlayerManager manager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
                boolean isPlaying = manager.isPlaying();
                final long confConHubRoomId = PlayTools.getConchPGCEntRoomId(manager.getCurrSound());
                // The stream is replayed after an interval when the player is either on another
                // room or paused. For example, a different room id or isPlaying false each trigger
                // it.
                if (confConHubRoomId != roomId || !isPlaying) {
                    if (streamManager != null) {
                        streamManager.playStreamAfterInterval();
                    }
                }
            }
            // A listener still gets one status sync instead of the periodic one.
            reqSyncUserStatusSingle();
        }
    }

    private void handleOnlineUserRsp(CommonEntOnlineUserRsp response) {
        if (view == null || response == null) {
            return;
        }
        // Notifies the conch action first. Any exception is printed and reported, so the seat
        // update below still runs.
        try {
            LiveRouter.getConchAction().onlineUserNotifyMessage();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(exceptionStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        view.setEntMode(response.mEntMode);
        view.setEntMicType(response.mMicType);

        // The preside seat is replaced wholesale from each response, not merged.
        presideSeat = EntSeatInfo.convertPreside(response.mPreside);
        view.setPresideSeatData(presideSeat);

        List<EntSeatInfo> guestInfoList = EntSeatInfo.convertSeatInfoList(response.mGuestList);
        if (!ToolUtil.isEmptyCollects(guestInfoList)) {
            // Only the first guest entry is kept; an empty list clears the guest seat.
            guestSeat = guestInfoList.get(0);
            view.setGuestSeatData(guestSeat);
        } else {
            guestSeat = null;
            view.setGuestSeatData(null);
        }

        List<EntSeatInfo> onlineUserList = EntSeatInfo.convertSeatInfoList(response.mOnlineUserList);
        // padSeatList refills and returns the same seatList object, which the view receives again.
        seatList = padSeatList(onlineUserList);
        view.setSeatDataList(seatList);
        final EntBattleInfo convert = EntBattleInfo.convert(response.mBattleInfo);
        view.setBattleData(convert);

        // Must run after the seats are replaced, because the role checks read them.
        handleOnlineUserUpdate(response);
    }

    private void handleUserStatusSync(CommonEntUserStatusSynRsp response) {
        if (response == null) {
            return;
        }
        // The processed response, not the raw one, drives every step below.
        CommonEntUserStatusSynRsp statusRsp = EntUtil.processUserStatusSynRsp(response);
        notifyStreamTypeChanged(statusRsp.mUserType);
        // 用户状态 2 为已在麦上
        if (statusRsp.mUserStatus == 2) {
            // Both branches report the stream state as true to the room; requireNonNull throws if
            // there is no room view.
            Objects.requireNonNull(getRoomView()).onStreamState(true);
            publishIfNotStarted(statusRsp.mUserType);
            updateMicState(statusRsp.mMuteType, statusRsp.mMicNo, statusRsp.mUserType);
            LiveHelper.setOffMicState(false);
        } else {
            stopPublish();
            Objects.requireNonNull(getRoomView()).onStreamState(true);
            LiveHelper.setOffMicState(true);
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp response) {
        Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "CommonEntOnlineUserRsp:" + response);
        handleOnlineUserRsp(response);
    }


    /**
     * 防止用户快速点击，停止另一个Runnable
     */
    @Override
    public void reqPreside() {
        // Checks run in order: no manager, then a request in flight, then not logged in (which
        // opens login and returns).
        if (messageManager == null) {
            return;
        }
        if (isRequestingPreside) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }

        // The queued preside runnable is cancelled before a new request, so only the latest one
        // can act.
        ThreadUtil.cancelMainTask(pendingPresideRunnable);
        isRequestingPreside = true;
        logMessage("申请上主持位");
        messageManager.reqPreside(new PresideCallback(this));
    }

    @Override
    public void updateHatUsers(List<CommonEntHatUser> hatUsers) {
        // With no seats in the list, hat flags are not touched at all, not even on the preside or
        // guest seat.
        if (ToolUtil.isEmptyCollects(seatList)) {
            return;
        }
        // An empty hat list clears the flag only on list seats. Preside and guest keep their
        // flags, and the view is not refreshed.
        if (ToolUtil.isEmptyCollects(hatUsers)) {
            for (EntSeatInfo seatInfo : seatList) {
                EntSeatUserInfo seatUser = seatInfo.mSeatUser;
                if (seatUser != null) {
                    seatUser.mHatUser = false;
                }
            }
            return;
        }
        // Each pass recomputes every seat from the whole hat list. A list with no positive id
        // leaves the flags unchanged but still refreshes the seat list.
        for (CommonEntHatUser hatUser : hatUsers) {
            if (hatUser.userId > 0) {
                if (presideSeat != null) {
                    EntSeatUserInfo seatUser = presideSeat.mSeatUser;
                    if (seatUser != null) {
                        seatUser.mHatUser = isHatUser(hatUsers, presideSeat.mUid);
                        view.setPresideSeatData(presideSeat);
                    }
                }

                if (guestSeat != null) {
                    EntSeatUserInfo seatUser = guestSeat.mSeatUser;
                    if (seatUser != null) {
                        seatUser.mHatUser = isHatUser(hatUsers, guestSeat.mUid);
                        view.setGuestSeatData(guestSeat);
                    }
                }
                for (EntSeatInfo seatInfo : seatList) {
                    EntSeatUserInfo seatUser = seatInfo.mSeatUser;
                    if (seatUser != null) {
                        seatUser.mHatUser = isHatUser(hatUsers, seatInfo.mUid);
                    }
                }
            }
        }
        view.setSeatDataList(seatList);
    }

    /**
     * Ids of 0 or below never match. For example, uid 0 is never treated as a hat user.
     */
    private static boolean isHatUser(List<CommonEntHatUser> hatUsers, long uid) {
        for (CommonEntHatUser hatUser : hatUsers) {
            if (hatUser.userId > 0 && hatUser.userId == uid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateCharmValues(List<CommonEntUserInfo> infoList) {
        // Both lists must be non-empty; otherwise nothing is updated, not even the preside or
        // guest seat.
        if (ToolUtil.isEmptyCollects(infoList)
                || ToolUtil.isEmptyCollects(seatList)) {
            return;
        }
        boolean isListDirty = false;
        for (CommonEntUserInfo info : infoList) {
            if (info.mUid > 0) {
                // Each entry is matched to the preside, else the guest, else the first list seat
                // with that uid. Only a list change sets the flag for one final refresh.
                if (presideSeat != null && presideSeat.mUid == info.mUid) {
                    presideSeat.mSeatUser.mTotalCharmValue = info.mCharmValue;
                    view.setPresideSeatData(presideSeat);
                } else if (guestSeat != null && guestSeat.mUid == info.mUid) {
                    guestSeat.mSeatUser.mTotalCharmValue = info.mCharmValue;
                    view.setGuestSeatData(guestSeat);
                } else {
                    for (EntSeatInfo seatInfo : seatList) {
                        if (seatInfo.mUid == info.mUid) {
                            seatInfo.mSeatUser.mTotalCharmValue = info.mCharmValue;
                            isListDirty = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isListDirty) {
            view.setSeatDataList(seatList);
        }
    }

    @Override
    public void reqPresideTtl() {
        // The TTL is sent only when a message manager exists and the login user currently holds
        // the preside seat.
        final boolean isPreside = isCurrentLoginUserPreside();
        LiveHelper.Logger2.log("qkw reqPresideTtl called: " + messageManager + ", isPreside? " + isPreside);

        if (messageManager != null && isPreside) {
            messageManager.reqPresideTtl(new PresideHeartbeatCallback(this));
        }
    }

    /**
     * 下主持位请求
     */
    @Override
    public void reqUnPreside() {

        // The guard flag is set before the request, so repeated taps return early while it is
        // true.
        if (messageManager != null) {
            if (isRequestingUnPreside) {
                return;
            }
            isRequestingUnPreside = true;
            logMessage("申请下主持位");
            messageManager.reqUnPreside(new StepDownHostCallback(this));
        }
    }

    @Override
    public void reqLeave() {
        if (messageManager != null) {
            // The outcome is handled by ChatSendCallback.
            messageManager.reqLeave(new ChatSendCallback(this));
        }
    }

    /**
     * 请求在线用户列表
     */
    @Override
    public void reqOnlineUserList() {
        if (messageManager != null) {
            // The reply is handled by PgcSeatOnlineUserCallback, given this presenter.
            messageManager.reqOnlineUserList(new PgcSeatOnlineUserCallback(this));
        }
    }


    /**
     * 请求快速连麦
     *
     * @param appId --- 资源id
     */
    @Override
    public void reqFastConnect(int appId, int dynamicId) {
        // Returns early without a manager or while a fast connect is already in flight.
        if (messageManager == null) {
            return;
        }
        if (isFastConnecting) {
            return;
        }
        int resourceId = appId;
        // Values below 1 are sent as 0. For example, -5 becomes 0, while 3 stays 3.
        if (resourceId < 1) {
            resourceId = 0;
        }

        isFastConnecting = true;
        // dynamicId is passed both to the request and to FastConnectCallback.
        messageManager.reqFastConnect(resourceId, dynamicId, new FastConnectCallback(this, dynamicId));
    }

    /**
     * Null when there is no view or the view has no room component; several callers wrap the
     * result in requireNonNull.
     */
    final IEntHallRoom.IView getRoomView() {
        if (view != null) {
            return view.getRoomComponent();
        }
        return null;
    }

    @Override
    public void onRecMediaSideInfo(EntMediaSideInfo mediaSideInfo) {
        // Side info can arrive off the main thread, so handling is run on or posted to the main
        // thread where seat state is changed.
        ThreadUtil.runOrPostToMain(new MediaSideInfoRunnable(this, mediaSideInfo));
    }

    /**
     * Only type 1 is handled; other types and a missing view or content are ignored.
     */
    protected void handleMeidaSideInfo(EntMediaSideInfo mediaSideInfo) {
        if (view == null || mediaSideInfo == null || mediaSideInfo.getContent() == null) {
            return;
        }

        switch (mediaSideInfo.getType()) {
            case 1: {
                EntMediaSideInfo.MediaSideInfoContent content = mediaSideInfo.getContent();
                final int targetMicNo = content.micNo;
                final long tagetUid = content.uid;
                // A volume of 8.0 or more counts as speaking. For example, 7.9 gives false and 8.0
                // gives true.
                final boolean isSpeaking = content.volume >= 8.0;
                final int userType = content.userType;

                // User type -1 carries no seat, so nothing is updated.
                if (userType == -1) {
                    return;
                }

                // 2 goes to the preside seat, 1 to the guest seat, and any other type to the mic
                // seats matched by uid and mic number.
                if (userType == 2) {
                    if (presideSeat != null && presideSeat.isSameSpeakingUser(tagetUid, targetMicNo)) {
                        presideSeat.mIsSpeaking = isSpeaking;
                        view.setPresideSeatData(presideSeat);
                    }
                } else if (userType == 1) {
                    if (guestSeat != null && guestSeat.isSameSpeakingUser(tagetUid, targetMicNo)) {
                        guestSeat.mIsSpeaking = isSpeaking;
                        view.setGuestSeatData(guestSeat);
                    }
                } else {
                    if (ToolUtil.isEmptyCollects(seatList)) {
                        return;
                    }
                    for (EntSeatInfo seatInfo : seatList) {
                        if (seatInfo.isSameSpeakingUser(tagetUid, targetMicNo)) {
                            seatInfo.mIsSpeaking = isSpeaking;
                            // Only the matched seat is refreshed, not the whole list.
                            view.setSeatData(seatInfo);
                        }
                    }
                }
            }
            default:
                break;
        }
    }

    /**
     * 先填充 8 个空座位，再按座位号放入在线用户
     *
     * @return
     */
    private List<EntSeatInfo> padSeatList(List<EntSeatInfo> mList) {
        // Clears the shared list and refills it with eight empty seats numbered 1 to 8.
        seatList.clear();
        for (int i = 0; i < 8; i++) {
            EntSeatInfo info = new EntSeatInfo();
            info.mSeatNo = i + 1;
            seatList.add(info);
        }
        if (mList == null || mList.isEmpty()) {
            return seatList;
        }
        for (EntSeatInfo seatInfo : mList) {
            int mSeatNo = seatInfo.mSeatNo;
            // A seat number from 1 to 8 replaces the slot at that number minus one; for example,
            // seat 3 goes to index 2. Numbers 0 or 9 are dropped, and for duplicates the last
            // entry wins.
            if (mSeatNo > 0 && mSeatNo <= 8) {
                seatList.set(mSeatNo - 1, seatInfo);
            }
        }
        return seatList;
    }

    @Override
    public boolean hasEmptySeat(boolean checkPreside) {
        // Without checkPreside, true as soon as any list seat is empty.
        boolean emtpy = false;
        for (EntSeatInfo seatInfo : seatList) {
            if (seatInfo.isEmpty()) {
                emtpy = true;
                break;
            }
        }
        if (!checkPreside) {
            return emtpy;
        }
        // With checkPreside, also true when the preside seat has no seat id.
        return !presideSeat.hasSeatId() || emtpy;
    }

    /**
     * 发送限时Ttl
     */
    final void sendPresideTtl() {
        // Returns early if a TTL cycle is already running. Otherwise it clears any queued copy and
        // posts the TTL runnable at once.
        LiveHelper.Logger2.log("qkw reqPresideTtl sendPresideTtl isSendingPresideTtl? " + isSendingPresideTtl);
        if (isSendingPresideTtl) {
            return;
        }
        stopSendPresideTtl();
        isSendingPresideTtl = true;
        handler.post(presideTtlRunnable);
    }


}

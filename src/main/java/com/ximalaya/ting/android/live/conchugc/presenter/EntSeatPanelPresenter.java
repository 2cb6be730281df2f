/*
 * Presenter for a live-room seat panel that keeps the preside seat, one guest seat and eight
 * numbered mic seats in step with server messages and pushes each change to the seat-panel view.
 * Online-user notifications rebuild all seats and then work out the logged-in user's role, which
 * decides whether periodic status sync and preside keep-alive requests run, or whether an audience
 * member plays the room stream. Status-sync replies start or stop publishing. Publishing first
 * needs stream SDK info and a record-permission check. The IEntMessageManager and IStreamManager
 * looked up in the constructor carry every request, and each request method returns early when its
 * manager is missing.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import android.content.Context;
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
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EntSeatPanelPresenter extends BaseMvpPresenter implements IEntSeatPanelComponent.IPresenter, IMediaSideInfoManager.IMediaSideInfoReceiver<EntMediaSideInfo> {

    /**
     * Static join point built once in preClinit; applyOnlineUserRsp passes it to LogAspect when it
     * reports a caught exception.
     */
    private static JoinPoint.StaticPart printStackTracePoint;
    public final String logTag;

    /**
     * Compared with the room id of the player's current sound to tell whether this room is already
     * playing for an audience member.
     */
    private long roomId;
    private long ownerUid;
    /**
     * 座位列表
     */
    private List<EntSeatInfo> seatList = new ArrayList<>();
    /**
     * 主持位
     */
    private EntSeatInfo presideSeat;
    /**
     * 连麦位
     */
    private EntSeatInfo guestSeat;
    /**
     * 快速上麦请求中状态
     */
    boolean isFastConnecting = false;
    /**
     * Set to true when a request to the server is sent and checked at the start of each request
     * method, so a second call is dropped while the first is still marked as pending.
     */
    protected int pendingCount = 0;
    /**
     * 申请上主持位中
     */
    boolean isReqPreside = false;
    /**
     * 申请主麦中
     */
    boolean isReqJoin = false;
    IEntMessageManager messageManager;
    /**
     * Cancelled by reqPreside before a new preside request and by onDestroy, so it never runs
     * against a request that replaced it or a presenter that is gone.
     */
    protected Runnable pendingPresideTask = new SeatPanelPresideRunnable(this);

    private boolean isInitialized = true;
    IEntSeatPanelComponent.IView view;
    private IStreamManager streamManager;
    private int streamUserType;
    /**
     * Cached by onReceiveStreamSdkInfo and startPublish; publishIfNotStarted passes it on, and
     * when it is still null publishOrRecover asks the server again instead of publishing.
     */
    private CommonStreamSdkInfo streamSdkInfo;
    boolean isReqUnPreside = false;

    private static final long SYNC_INTERVAL_MS = 60 * 1000L;
    /**
     * Main-thread handler that runs both the status-sync task and the preside keep-alive task, so
     * add and remove calls must use this same instance.
     */
    final Handler handler = ThreadUtil.getMainHandler();
    /**
     * With isSendingPresideTtl, blocks a second post of the matching task; stopSyncUserStatus and
     * stopPresideTtl reset them together with removing the callback.
     */
    boolean isSyncingUserStatus;
    Runnable syncStatusTask = new EntSeatSyncUserStatusRunnable(this);
    boolean isSendingPresideTtl;
    /**
     * Compared against PRESIDE_TTL_INTERVAL_MS in updateRoleAndMicState; at its start value of 0
     * the gap is always larger, so the first check sends a keep-alive.
     */
    long lastPresideTtlTime;
    private static final long PRESIDE_TTL_INTERVAL_MS = 60 * 1000L;
    /**
     * Raised in publishOrRecover before the permission check and lowered by stopPublish or by a
     * missing stream manager, so overlapping publish attempts return early.
     */
    boolean isPublishing;

    Runnable presideTtlTask = new SeatPanelPresideTtlRunnable(this);

    static {
        preClinit();
    }

    /**
     * Looks up the message and stream managers by string key on the room component and registers
     * for media side info. If the view has no room component, both managers stay null and every
     * request method below does nothing.
     */
    public EntSeatPanelPresenter(IEntSeatPanelComponent.IView view) {
        logTag = "EntSeatPanelPresenter";
        this.view = view;
        if (getRoomView() != null) {
            this.messageManager = (IEntMessageManager) getRoomView().getManager("EntMessageManager");
            this.streamManager = (IStreamManager) getRoomView().getManager("IStreamManager");
            if (streamManager != null && streamManager.getMediaSideInfoManager() != null) {
                streamManager.getMediaSideInfoManager().addMediaSideInfoReceiver(this);
            }
        }
    }

    // 织入的 printStackTrace 调用点
    private static void preClinit() {
        // Describes the printStackTrace call site in applyOnlineUserRsp for the LogAspect report;
        // it runs from the static block, so it is ready before any instance exists.
        Factory factory = new Factory("UgcSeatPanelPresenter.java", EntSeatPanelPresenter.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 788);
    }

    @Override
    public void init(long roomId, long ownerUid) {
        this.roomId = roomId;
        this.ownerUid = ownerUid;
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        // True only when a preside seat exists, a user is logged in and the seat's user id equals
        // the current uid.
        return presideSeat != null && UserInfoMannage.hasLogined() && presideSeat.getSeatUserId() == UserInfoMannage.getUid();
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        // Scans only the eight regular seats; the preside and guest seats have their own checks,
        // so a preside user is not reported as on mic here.
        if (seatList != null && !seatList.isEmpty() && UserInfoMannage.hasLogined()) {
            for (EntSeatInfo seatInfo : seatList) {
                if (seatInfo.getSeatUserId() == UserInfoMannage.getUid()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasEmptySeat(boolean minusPresideSeat) {
        // An empty seat is one whose hasSeatId() is false; the scan stops at the first empty
        // regular seat.
        boolean ret = false;
        for (EntSeatInfo seatInfo : seatList) {
            if (!seatInfo.hasSeatId()) {
                ret = true;
                break;
            }
        }

        // With the flag set, the result is true when the preside seat lacks a seat id or any
        // regular seat is empty. For example, preside with an id and all eight seats filled gives
        // false, and preside without an id gives true. The flag expects presideSeat to be
        // non-null.
        if (minusPresideSeat) {
            return !(presideSeat.hasSeatId() && !ret);
        } else {
            return ret;
        }
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        return guestSeat != null && UserInfoMannage.hasLogined() && guestSeat.getSeatUserId() == UserInfoMannage.getUid();
    }

    @Override
    public boolean isCurrentLoginUserHost() {
        IBaseRoom.IView view = getRoomView();
        // Compares the room component's host uid, not the preside seat, so the host and the
        // preside user can be different people.
        return view != null && UserInfoMannage.hasLogined() && view.getHostUid() == UserInfoMannage.getUid();
    }

    @Override
    public String getCurrentPresideName() {
        return presideSeat != null && presideSeat.mSeatUser != null ? presideSeat.mSeatUser.mNickname : null;
    }

    @Override
    public long getCurrentPresideUid() {
        // Returns 0 when there is no preside seat or no user on it, so callers can treat 0 as
        // nobody presiding.
        return presideSeat != null && presideSeat.mSeatUser != null ? presideSeat.mSeatUser.mUid : 0L;
    }

    void emptyHook() {
    }

    /**
     * Unregisters from side info first, then stops both repeating tasks and the pending preside
     * task, so none of them reaches the view after the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (streamManager != null
                && streamManager.getMediaSideInfoManager() != null) {
            streamManager.getMediaSideInfoManager().removeMediaSideInfoReceiver(this);
        }
        stopSyncUserStatus();
        stopPresideTtl();
        ThreadUtil.cancelMainTask(pendingPresideTask);
        super.onDestroy();
    }

    @Override
    public void cleanSpeakWean() {
        if (presideSeat != null) {
            presideSeat.mIsSpeaking = false;
        }
        if (guestSeat != null) {
            guestSeat.mIsSpeaking = false;
        }
        if (seatList != null) {
            for (EntSeatInfo seat : seatList) {
                seat.mIsSpeaking = false;
            }
        }
        if (view != null) {
            view.setPresideSeatData(presideSeat);
            view.setGuestSeatData(guestSeat);
            view.setSeatDataList(seatList);
        }
    }

    @Override
    public void onRecMediaSideInfo(final EntMediaSideInfo info) {
        // Side info can arrive off the main thread; runOrPostToMain hands it to a runnable on the
        // main thread before any seat or view is touched.
        ThreadUtil.runOrPostToMain(new SeatPanelMediaInfoRunnable(this, info));
    }

    protected void handleSpeakingInfo(EntMediaSideInfo info) {
        if (view != null && info != null && info.getContent() != null) {
            // Only side info of type 1 carries speaking data; other types are ignored.
            if (info.getType() != 1) {
                return;
            }
            EntMediaSideInfo.MediaSideInfoContent content = info.getContent();
            int micNo = content.micNo;
            long uid = content.uid;
            // A volume of 8.0 or more counts as speaking. For example, 7.9 clears the flag and
            // 12.0 sets it.
            boolean isSpeaking = content.volume >= 8.0D;
            int userType = content.userType;
            if (userType == -1) {
                // 观众不处理
                return;
            }

            // userType 2 is the preside seat, 1 the guest seat, and any other value except -1 goes
            // to the regular seats. A seat is updated only when isSameSpeakingUser matches both
            // uid and mic number.
            if (userType == 2) {
                if (presideSeat != null && presideSeat.isSameSpeakingUser(uid, micNo)) {
                    presideSeat.mIsSpeaking = isSpeaking;
                    view.setPresideSeatData(presideSeat);
                }
            } else if (userType == 1) {
                if (guestSeat != null && guestSeat.isSameSpeakingUser(uid, micNo)) {
                    guestSeat.mIsSpeaking = isSpeaking;
                    view.setGuestSeatData(guestSeat);
                }
            } else {
                if (ToolUtil.isEmptyCollects(seatList)) {
                    return;
                }
                // Every matching seat is refreshed one at a time with setSeatData, instead of
                // resending the whole list.
                for (EntSeatInfo seat : seatList) {
                    if (seat.isSameSpeakingUser(uid, micNo)) {
                        seat.mIsSpeaking = isSpeaking;
                        view.setSeatData(seat);
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp syncRsp) {
        applyUserStatusSync(syncRsp);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message) {
        Logger2.logWithTag("onReceivedOnlineUserListChangeMessage:", "CommonEntOnlineUserRsp:" + message);
        applyOnlineUserRsp(message);
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        this.streamSdkInfo = streamSdkInfo;
    }

    @Override
    public void retryPublish() {
        // Only the preside user retries publishing here, always with the preside type.
        if (isCurrentLoginUserPreside()) {
            publishIfNotStarted(2);
        }
    }

    boolean isPresideUserType(int userType) {
        return userType == 2;
    }

    @Override
    public void reqFastConnect(int userType, int seatNo) {
        if (messageManager == null) {
            return;
        }
        if (isFastConnecting) {
            return;
        }
        // Clamps any type below 1 to 0, so -1 becomes 0 while 1 and 2 pass through unchanged.
        int finalUserType = userType < 1 ? 0 : userType;
        isFastConnecting = true;
        // The seat number goes both to the server and into the callback, so the reply can be
        // matched to the seat that was asked for.
        messageManager.reqFastConnect(finalUserType, seatNo, new EntSeatFastConnectCallback(this, seatNo));
    }

    @Override
    public void reqPreside() {
        if (messageManager == null) {
            return;
        }
        if (isReqPreside) {
            return;
        }
        // A logged-out user is sent to login, and no preside request is made.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }
        // A preside task still pending from before is cancelled before the new request, so it
        // cannot run against this one.
        ThreadUtil.cancelMainTask(pendingPresideTask);
        isReqPreside = true;
        logMessage("申请上主持位");
        messageManager.reqPreside(new EntSeatPresideCallback(this));
    }

    @Override
    public void reqUnPreside() {
        if (messageManager == null) {
            return;
        }
        if (isReqUnPreside) {
            return;
        }

        isReqUnPreside = true;
        logMessage("申请下主持位");
        messageManager.reqUnPreside(new EntSeatStepDownHostCallback(this));
    }

    @Override
    public void reqJoinAndPublishAfterRecover(int userType) {
        if (messageManager == null) {
            return;
        }
        if (isReqJoin) {
            return;
        }

        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }

        isReqJoin = true;
        // Always asks for seat 0 and passes userType to the callback, which is used when
        // recovering a publish that has no stream SDK info.
        messageManager.reqJoin(0, userType, new EntSeatJoinCallback(this, userType));
    }

    @Override
    public void reqLeave() {
        if (messageManager != null) {
            messageManager.reqLeave(new RefreshSeatCallback(this));
        }
    }

    void stopPublish() {
        if (streamManager != null) {
            streamManager.stopPublishAndPlay();
        }
        isPublishing = false;
    }

    @Override
    public void reqSyncUserStatusPerMinute() {
        reqSyncUserStatusPerMinute(true);
    }

    @Override
    public void reqSyncUserStatusPerMinute(boolean runImmediately) {
        // With runImmediately false, a sync loop that is already running is left alone. With true,
        // which the no-argument form always passes, the loop is removed and posted again so it
        // starts right away.
        if (!runImmediately && isSyncingUserStatus) {
            return;
        }
        stopSyncUserStatus();
        isSyncingUserStatus = true;
        handler.post(syncStatusTask);
    }

    @Override
    public void reqSyncUserStatusSingle() {
        requestUserStatusSync();
    }

    @Override
    public void reqPresideTtl() {
        // Keep-alive requests are sent only while the logged-in user holds the preside seat.
        boolean isPreside = isCurrentLoginUserPreside();
        LiveHelper.Logger2.log("zsx reqPresideTtl called: " + messageManager + ", isPreside? " + isPreside);
        if (messageManager != null && isPreside) {
            messageManager.reqPresideTtl(new EntSeatPresideTtlCallback(this));
        }
    }

    void stopPresideTtl() {
        isSendingPresideTtl = false;
        handler.removeCallbacks(presideTtlTask);
        LiveHelper.Logger2.log("zsx reqPresideTtl stopSendPresideTtl run");
    }

    private void stopSyncUserStatus() {
        isSyncingUserStatus = false;
        handler.removeCallbacks(syncStatusTask);
        LiveHelper.Logger2.log("zsx stopSyncUserStatus run");
    }

    /**
     * Requests the list now and again 1200 ms later through a posted runnable. That posted
     * runnable is not kept, so the stop methods and onDestroy do not remove it.
     */
    final void requestOnlineUsersDelayed() {
        reqOnlineUserList();
        handler.postDelayed(new EntSeatOnlineUserListRunnable(this), 1200L);
    }

    @Override
    public void reqOnlineUserList() {
        if (messageManager != null) {
            messageManager.reqOnlineUserList(new EntSeatOnlineUserCallback(this));
        }
    }

    final void requestUserStatusSync() {
        if (messageManager == null) {
            return;
        }

        LiveHelper.Logger2.log("reqSyncUserStatus run");
        messageManager.reqSyncUserStatus(new UserMicStatusSyncCallback(this));
    }

    final void sendPresideTtl() {
        LiveHelper.Logger2.log("zsx reqPresideTtl sendPresideTtl isSendingPresideTtl? " + isSendingPresideTtl);
        // Returns if the keep-alive loop is already running. Otherwise any queued copy is removed
        // before posting, so only one copy of the task is ever queued.
        if (isSendingPresideTtl) {
            return;
        }

        stopPresideTtl();
        isSendingPresideTtl = true;
        handler.post(presideTtlTask);
    }

    final IEntHallRoom.IView getRoomView() {
        return view != null ? view.getRoomComponent() : null;
    }

    private void publishIfNotStarted(int userType) {
        // Publishes only when a stream manager exists and has not started publishing, using the
        // SDK info cached on this presenter.
        boolean notStart = streamManager != null && !streamManager.isPublishStarted();
        LiveHelper.Logger2.log("st-publish s1: publishIfNotStart, notPublishYet ? " + notStart + ", userType: " + userType);
        if (notStart) {
            publishOrRecover(userType, streamSdkInfo);
        }
    }

    void notifyStreamTypeChanged(int userType) {
        if (getRoomView() != null) {
            getRoomView().onCurrentUserStreamTypeChanged(userType);
        }
    }

    void logMessage(String message) {
        LiveHelper.reportError(logTag, message, true);
    }

    final void updateUserMicingState(int muteType, int micNo, int userType) {
        LiveHelper.Logger2.log("zsx-updateUserMicingState: " + muteType + ",micNo: " + micNo + ",userType: " + userType);
        if (streamManager != null) {
            boolean enableMic = muteType == 0;
            StreamPlayManagerImpl.logDebug("updateUserMicingState: " + enableMic + ", " + muteType);
            streamManager.enableMic(enableMic);
            streamManager.setMicNoAndUserType(micNo, userType);
        }
    }

    final void startPublish(int userType, CommonStreamSdkInfo streamSdkInfo) {
        if (streamManager == null) {
            isPublishing = false;
            return;
        }

        // Returns early if publishing has already started. Otherwise it records the stream user
        // type and SDK info, and stops stream playback before publishing so the user does not play
        // and publish at the same time.
        if (streamManager.isPublishStarted()) {
            return;
        }

        LiveHelper.Logger2.log("st-publish s3: startPublish");
        streamUserType = userType;
        this.streamSdkInfo = streamSdkInfo;
        streamManager.stopPlayStream();
        logMessage("开始推流, streamUserType= " + userType);
        streamManager.publishStream(streamSdkInfo, new EntSeatStreamPublishCallback(this, userType));
    }

    final void publishOrRecover(int userType, CommonStreamSdkInfo streamSdkInfo) {
        LiveHelper.Logger2.log("st-publish s2: publishStream, isPublishing ? " + isPublishing);
        // Expects streamManager to be set. It returns when publishing has started or another
        // attempt is already in flight.
        if (streamManager.isPublishStarted()) {
            return;
        }

        if (isPublishing) {
            return;
        }

        // Without SDK info there is nothing to publish with, so the seat is requested again:
        // reqPreside for type 2 and reqJoinAndPublishAfterRecover for any other type.
        if (streamSdkInfo == null) {
            boolean isPreside = isPresideUserType(userType);
            if (isPreside) {
                reqPreside();
            } else {
                reqJoinAndPublishAfterRecover(userType);
            }

            CustomToast.showDebugFailToast("异常恢复，重新获取连麦信息");
            logMessage("异常恢复，重新获取连麦信息, isPreside? " + isPreside);
        } else {
            // Marks publishing before the asynchronous permission check, so calls made before the
            // listener finishes return early.
            isPublishing = true;
            LivePermissionUtil.checkPermission(new RecordPermissionListener(this, userType, streamSdkInfo));
        }
    }

    private void updateRoleAndMicState(CommonEntOnlineUserRsp onlineMessage) {
        if (onlineMessage == null) {
            return;
        }
        int userType;
        EntSeatUserInfo seatUser = null;
        // The role is checked in order preside, regular seat, guest, audience, giving user types
        // 2, 0, 1 and -1. A user found in two places takes the first role.
        if (isCurrentLoginUserPreside()) {
            userType = 2;
            seatUser = presideSeat != null ? presideSeat.mSeatUser : null;
            // Sends a keep-alive only when the last one is at least 60 s old. For example, a
            // keep-alive sent 30 s ago skips this one, and one sent 90 s ago triggers it.
            boolean hasSyncInLastMin = System.currentTimeMillis() - lastPresideTtlTime < PRESIDE_TTL_INTERVAL_MS;
            if (!hasSyncInLastMin) {
                sendPresideTtl();
            }
        } else if (isCurrentLoginUserOnMic()) {
            userType = 0;
            // The loop does not break, so if the uid sits on several seats, the last matching seat
            // supplies the mute state.
            for (EntSeatInfo seatInfo : seatList) {
                if (seatInfo.getSeatUserId() == UserInfoMannage.getUid()) {
                    seatUser = seatInfo.mSeatUser;
                }
            }
        } else if (isCurrentLoginUserOnGuest()) {
            userType = 1;
            seatUser = guestSeat != null ? guestSeat.mSeatUser : null;
        } else {
            // An audience member stops both repeating tasks, because neither applies without a
            // seat.
            userType = -1;
            stopSyncUserStatus();
            stopPresideTtl();
        }

        notifyStreamTypeChanged(userType);
        // A seated user applies the seat's mute state and mic number to the stream, then restarts
        // the per-minute sync.
        if (userType != -1) {
            if (seatUser != null) {
                updateUserMicingState(seatUser.mMuteType, seatUser.mMicNo, userType);
            }
            reqSyncUserStatusPerMinute();
        } else {
            // A preside seat holder with a uid above 0 means there is something to hear. Playback
            // starts only when the player is not already playing this room's sound.
            if (presideSeat != null && presideSeat.getSeatUserId() > 0L) {
                // 有主持在位且未在播放本房间时，拉取播放流
                Context context = BaseApplication.getMyApplicationContext();
                XmPlayerManager player = XmPlayerManager.getInstance(context);
                boolean isPlaying = player.isPlaying();
                long entRoomId = PlayTools.getConchEntRoomId(player.getCurrSound());
                boolean isEntRoomPlaying = entRoomId == roomId && isPlaying;
                if (!isEntRoomPlaying) {
                    if (streamManager != null) {
                        streamManager.playStreamAfterInterval();
                    }
                }
            }
            // An audience member still gets one status sync, without restarting the periodic loop.
            reqSyncUserStatusSingle();
        }
    }

    private void applyOnlineUserRsp(CommonEntOnlineUserRsp onlineMessage) {
        if (view == null || onlineMessage == null) {
            return;
        }

        // The notification to the router action is best-effort. A failure is printed and reported
        // through LogAspect and does not stop the seat update below.
        try {
            LiveRouter.getConchAction().onlineUserNotifyMessage();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }

        view.setEntMode(onlineMessage.mEntMode);
        view.setEntMicType(onlineMessage.mMicType);

        // The preside, guest and regular seats are all replaced from this message. Only the first
        // guest entry is kept, and an empty guest list clears the guest seat.
        presideSeat = EntSeatInfo.convertPreside(onlineMessage.mPreside);
        view.setPresideSeatData(presideSeat);

        List<EntSeatInfo> guestList = EntSeatInfo.convertSeatInfoList(onlineMessage.mGuestList);
        if (!ToolUtil.isEmptyCollects(guestList)) {
            guestSeat = guestList.get(0);
            view.setGuestSeatData(guestSeat);
        } else {
            guestSeat = null;
            view.setGuestSeatData(null);
        }

        List<EntSeatInfo> seatInfoList = EntSeatInfo.convertSeatInfoList(onlineMessage.mOnlineUserList);
        // fillSeatList refills and returns the same list object, so this assignment keeps the
        // reference the view was already given.
        this.seatList = fillSeatList(seatInfoList);
        view.setSeatDataList(this.seatList);
        EntBattleInfo battleInfo = EntBattleInfo.convert(onlineMessage.mBattleInfo);
        view.setBattleData(battleInfo);
        // Must run after the seats are replaced, because role detection reads presideSeat,
        // guestSeat and seatList.
        updateRoleAndMicState(onlineMessage);
    }

    private void applyUserStatusSync(CommonEntUserStatusSynRsp onlineMessage) {
        if (onlineMessage == null) {
            return;
        }

        // The message is first passed through EntUtil.clearUserTypeIfInactive, and everything
        // below reads the user type it returns.
        onlineMessage = EntUtil.clearUserTypeIfInactive(onlineMessage);
        notifyStreamTypeChanged(onlineMessage.mUserType);
        // Status 2 starts publishing if needed and applies the mute state; any other status stops
        // publishing and clears isPublishing. The focus request gets the opposite boolean in each
        // case.
        boolean isUserOnline = onlineMessage.mUserStatus == 2;
        if (isUserOnline) {
            publishIfNotStarted(onlineMessage.mUserType);
            updateUserMicingState(onlineMessage.mMuteType, onlineMessage.mMicNo, onlineMessage.mUserType);
            LiveHelper.sendFocusRequest(false);
        } else {
            stopPublish();
            LiveHelper.sendFocusRequest(true);
        }
    }

    @Override
    public void updateCharmValues(List<CommonEntUserInfo> charmValues) {
        // Returns when either list is empty, so with no regular seats even the preside and guest
        // charm values are left as they were.
        if (ToolUtil.isEmptyCollects(charmValues)
                || ToolUtil.isEmptyCollects(seatList)) {
            return;
        }

        boolean hasChangedInSeat = false;
        for (CommonEntUserInfo user : charmValues) {
            long uid = user.mUid;
            if (uid > 0L) {
                // A preside match refreshes that seat and moves to the next user, so the guest and
                // regular seats are not checked for it.
                if (presideSeat != null && presideSeat.mUid == uid) {
                    presideSeat.mSeatUser.mTotalCharmValue = user.mCharmValue;
                    view.setPresideSeatData(presideSeat);
                    continue;
                }

                if (guestSeat != null && guestSeat.mUid == user.mUid) {
                    guestSeat.mSeatUser.mTotalCharmValue = user.mCharmValue;
                    view.setGuestSeatData(guestSeat);
                } else {
                    // Only the first regular seat with the uid is changed. The regular seat list
                    // is pushed once after the loop, and only if a seat actually changed.
                    for (EntSeatInfo seat : seatList) {
                        if (seat.mUid == user.mUid) {
                            seat.mSeatUser.mTotalCharmValue = user.mCharmValue;
                            hasChangedInSeat = true;
                            break;
                        }
                    }
                }
            }
        }

        if (hasChangedInSeat) {
            view.setSeatDataList(seatList);
        }
    }

    @Override
    public void updateHatUsers(List<CommonEntHatUser> hatUsers) {
        if (ToolUtil.isEmptyCollects(seatList)) {
            return;
        }

        // An empty or null hat list clears the flag on regular seats only; preside and guest flags
        // stay as they were.
        if (ToolUtil.isEmptyCollects(hatUsers)) {
            for (EntSeatInfo seat : seatList) {
                if (seat.mSeatUser != null) {
                    seat.mSeatUser.mHatUser = false;
                }
            }
            return;
        }

        // Each pass recomputes every seat's flag from the whole hat list, so one entry with a
        // positive id gives the same result as many. If no entry has a positive id, no flag
        // changes, but the list is still pushed to the view.
        for (CommonEntHatUser user : hatUsers) {
            long uid = user.userId;
            if (uid > 0L) {
                if (presideSeat != null) {
                    if (presideSeat.mSeatUser != null) {
                        presideSeat.mSeatUser.mHatUser = isHatUser(hatUsers, presideSeat.mUid);
                        view.setPresideSeatData(presideSeat);
                    }
                }

                if (guestSeat != null) {
                    if (guestSeat.mSeatUser != null) {
                        guestSeat.mSeatUser.mHatUser = isHatUser(hatUsers, guestSeat.mUid);
                        view.setGuestSeatData(guestSeat);
                    }
                }

                for (EntSeatInfo seat : seatList) {
                    if (seat.mSeatUser != null) {
                        seat.mSeatUser.mHatUser = isHatUser(hatUsers, seat.mUid);
                    }
                }
            }
        }

        view.setSeatDataList(seatList);
    }

    private static boolean isHatUser(List<CommonEntHatUser> hatUsers, long uid) {
        for (CommonEntHatUser user : hatUsers) {
            // Ids of 0 or below never match, so a seat with uid 0 is never marked as a hat user.
            if (user.userId > 0L && user.userId == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化座位信息
     */
    private List<EntSeatInfo> fillSeatList(List<EntSeatInfo> seats) {
        // Always rebuilds exactly eight placeholder seats numbered 1 to 8, then overwrites the
        // slot at seat number minus one. For example, seat 3 goes to index 2.
        this.seatList.clear();
        for (int i = 0; i < 8; ++i) {
            EntSeatInfo seatInfo = new EntSeatInfo();
            seatInfo.mSeatNo = i + 1;
            seatList.add(seatInfo);
        }

        if (seats != null && !seats.isEmpty()) {
            for (EntSeatInfo seatInfo : seats) {
                // Seat numbers outside 1 to 8 are dropped. When two entries share a number, the
                // later one wins.
                if (seatInfo.mSeatNo > 0 && seatInfo.mSeatNo <= 8) {
                    seatList.set(seatInfo.mSeatNo - 1, seatInfo);
                }
            }
            return seatList;
        } else {
            return seatList;
        }
    }
}

/*
 * Runs the seat panel of a live room with three seats: preside, guest and one mic seat. It keeps
 * seat state, pushes it to the view, and starts or stops audio publishing for the logged-in user.
 * Each online-user notification rebuilds the seats. updateUserRoleState then works out the user's
 * role (2 preside, 1 guest, 0 mic, -1 none), reports the stream type and sets mic state. For a
 * seated user it restarts the per-minute status sync; for a listener it may start playback.
 * Status-sync replies publish when the status is 2 and stop publishing otherwise. Timers and flags
 * live on the main handler, and onDestroy cancels both timers.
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
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IRadioSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.util.EntUtil;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class UgcSeatPanelPresenter extends BaseMvpPresenter implements IRadioSeatPanelComponent.IPresenter, IMediaSideInfoManager.IMediaSideInfoReceiver<EntMediaSideInfo> {
    final String tag = UgcSeatPanelPresenter.class.getSimpleName();

    private long roomId;
    /**
     * Guard flags for reqPreside, reqJoinAndPublishAfterRecover and reqUnPreside: each is set just
     * before its request is sent and is not reset anywhere in this class, so while it stays true,
     * repeat calls return at once.
     */
    boolean isPresideRequested = false;
    boolean isJoinRequested = false;
    boolean isUnPresideRequested = false;
    /**
     * May be null; every method that draws seats or reads the room view checks it first.
     */
    IRadioSeatPanelComponent.IView view;
    /**
     * Looked up once in the constructor; when the room view was null then, it stays null and every
     * request method returns without sending.
     */
    IEntMessageManager messageManager;
    private IStreamManager streamManager;
    private CommonStreamSdkInfo streamSdkInfo;

    private static final long SYNC_INTERVAL_MS = 60 * 1000; // 60秒同步一次
    /**
     * Compared in updateUserRoleState with the time since presideStartTimeMs: the preside TTL
     * cycle starts only once the seat has been held at least this long.
     */
    private static final long PRESIDE_TTL_INTERVAL_MS = 60 * 1000; // 主持位需要开启定时


    // 当前用户主持位开始时间，用于控制主持位定时请求
    long presideStartTimeMs;
    /**
     * True while the sync runnable is queued or running; lets reqSyncUserStatusPerMinute(false)
     * leave a running cycle alone.
     */
    boolean isSyncingUserStatus;
    /**
     * Set in publishStream before the permission check and cleared by stopStreamPublish or by
     * startPublish when there is no stream manager; while true, publishStream returns at once.
     */
    boolean isPublishing;

    /**
     * Stream user type of the last publish, using the codes chosen in updateUserRoleState: 2
     * preside, 1 guest, 0 mic seat.
     */
    private int userType;
    /**
     * The three seats are replaced as a whole on each online-user notification; null means the
     * server sent no entry for that seat.
     */
    private EntSeatInfo presideSeat;
    private EntSeatInfo guestSeat;
    private EntSeatInfo micSeat;

    /**
     * Every runnable here is posted to the main thread's handler, so the flags they read are
     * changed on one thread.
     */
    final Handler handler = ThreadUtil.getMainHandler();
    /**
     * Queued by reqSyncUserStatusPerMinute and removed by stopSyncUserStatus; presideTtlRunnable
     * is paired in the same way with sendPresideTtl and stopSendPresideTtl.
     */
    Runnable syncUserStatusRunnable = new SyncUserStatusRunnable(this); // 请求状态同步
    Runnable presideTtlRunnable = new UgcSeatPresideTtlRunnable(this); // 请求主持定时
    boolean isSendingPresideTtl;

    public UgcSeatPanelPresenter(IRadioSeatPanelComponent.IView view) {
        this.view = view;
        // Managers are fetched by name only when the room view exists at construction. The
        // receiver added below is removed in onDestroy.
        if (getRoomView() != null) {
            messageManager = (IEntMessageManager) getRoomView().getManager("EntMessageManager");
            streamManager = (IStreamManager) getRoomView().getManager("IStreamManager");
            if (streamManager != null && streamManager.getMediaSideInfoManager() != null) {
                streamManager.getMediaSideInfoManager().addMediaSideInfoReceiver(this);
            }
        }
    }

    final void resetState() {
    }

    @Override
    public void onDestroy() {
        // The presenter stops receiving side info and cancels both timers before the base class
        // tears down, so no queued runnable fires afterwards.
        if (streamManager != null && streamManager.getMediaSideInfoManager() != null) {
            streamManager.getMediaSideInfoManager().removeMediaSideInfoReceiver(this);
        }
        stopSyncUserStatus();
        stopSendPresideTtl();
        super.onDestroy();
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void cleanSpeakWean() {
        if (presideSeat != null) {
            presideSeat.mIsSpeaking = false;
        }
        if (guestSeat != null) {
            guestSeat.mIsSpeaking = false;
        }
        if (micSeat != null) {
            micSeat.mIsSpeaking = false;
        }
        if (view != null) {
            // All three seats are pushed even when null, so the view redraws every seat with
            // speaking cleared.
            view.setPresideSeatData(presideSeat);
            view.setGuestSeatData(guestSeat);
            view.setSeatData(micSeat);
        }
    }

    @Override
    public String getCurrentPresideName() {
        if (presideSeat != null && presideSeat.mSeatUser != null) {
            return presideSeat.mSeatUser.mNickname;
        }
        return null;
    }

    @Override
    public long getCurrentPresideUid() {
        if (presideSeat != null && presideSeat.mSeatUser != null) {
            return presideSeat.mSeatUser.mUid;
        }
        return 0;
    }

    /**
     * The preside seat is checked only when includePreside is true. A seat counts as free when it
     * is null or has no seat id.
     */
    @Override
    public boolean hasEmptySeat(boolean includePreside) {
        boolean guestHasSeat = guestSeat != null && guestSeat.hasSeatId();
        boolean micHasSeat = micSeat != null && micSeat.hasSeatId();
        // Example: guest seat has an id and micSeat is null, so micHasSeat is false and
        // hasFreeSeat is true; the result is then true whatever the preside seat holds.
        boolean hasFreeSeat = !guestHasSeat || !micHasSeat;
        if (includePreside) {
            return presideSeat == null || !presideSeat.hasSeatId() || hasFreeSeat;
        }
        return hasFreeSeat;
    }

    @Override
    public void init(long roomId, long uid) {
        this.roomId = roomId;
    }

    @Override
    public boolean isCurrentLoginUserHost() {
        IBaseRoom.IView roomView = getRoomView();
        // The host uid comes from the room view, not from the seats, so this can be true while the
        // host holds no seat.
        return roomView != null && UserInfoMannage.hasLogined() && roomView.getHostUid() == UserInfoMannage.getUid();
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        return guestSeat != null && UserInfoMannage.hasLogined() && guestSeat.getSeatUserId() == UserInfoMannage.getUid();
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return micSeat != null && UserInfoMannage.hasLogined() && micSeat.getSeatUserId() == UserInfoMannage.getUid();
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return presideSeat != null && UserInfoMannage.hasLogined() && presideSeat.getSeatUserId() == UserInfoMannage.getUid();
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp cmdContent) {
        handleUserStatusSync(cmdContent);
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp cmdContent) {
        updateSeatsFromOnlineUsers(cmdContent);
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfoModel) {
        this.streamSdkInfo = streamSdkInfoModel;
    }


    @Override
    public void reqFastConnect(int userType, int index) {
        // do nothing
    }

    @Override
    public void reqJoinAndPublishAfterRecover(int userType) {
        if (messageManager == null) {
            return;
        }
        if (isJoinRequested) {
            return;
        }
        // Sending the user to login returns before the guard is set, so the call can be made again
        // after login.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }
        isJoinRequested = true;
        messageManager.reqJoin(0, userType, new UgcSeatJoinCallback(this, userType));
    }

    @Override
    public void reqLeave() {
        if (messageManager != null) {
            messageManager.reqLeave(new ChatRoomCallback(this));
        }
    }

    @Override
    public void reqOnlineUserList() {
        if (messageManager != null) {
            messageManager.reqOnlineUserList(new OnlineUserCallback(this));
        }
    }

    // 请求在线用户列表，并在 1.2 秒后执行后续任务
    final void refreshOnlineUserList() {
        reqOnlineUserList();
        handler.postDelayed(new OnlineUserListRunnable(this), 1200L);
    }

    @Override
    public void reqPreside() {
        if (messageManager == null) {
            return;
        }
        if (isPresideRequested) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }
        isPresideRequested = true;
        LiveHelper.Logger2.log("申请上主持位");
        messageManager.reqPreside(new UgcSeatPresideCallback(this));
    }

    @Override
    public void reqPresideTtl() {
        // Nothing is sent unless the current user holds the preside seat by the latest seat data.
        boolean isPreside = isCurrentLoginUserPreside();
        LiveHelper.Logger2.log("zsx reqPresideTtl called: " + messageManager + ", isPreside? " + isPreside);
        if (messageManager == null || !isPreside) {
            return;
        }
        messageManager.reqPresideTtl(new PresideTtlCallback(this));
    }

    @Override
    public void reqSyncUserStatusPerMinute() {
        reqSyncUserStatusPerMinute(true);
    }

    @Override
    public void reqSyncUserStatusPerMinute(boolean allowActive) {
        // With allowActive true, a running cycle is always restarted: the queued runnable is
        // removed and posted again at once, so the next sync happens now instead of after the rest
        // of the interval.
        if (!allowActive && isSyncingUserStatus) {
            return;
        }
        stopSyncUserStatus();
        isSyncingUserStatus = true;
        handler.post(syncUserStatusRunnable);
    }

    private void stopSyncUserStatus() {
        // The flag is cleared before the runnable is removed, so a
        // reqSyncUserStatusPerMinute(false) made after this call starts a new cycle.
        isSyncingUserStatus = false;
        handler.removeCallbacks(syncUserStatusRunnable);
        LiveHelper.Logger2.log("zsx stopSyncUserStatus run");
    }

    final void reqSyncUserStatus() {
        if (messageManager == null) {
            return;
        }
        LiveHelper.Logger2.log("reqSyncUserStatus run");
        messageManager.reqSyncUserStatus(new UserStatusSyncCallback(this));
    }

    @Override
    public void reqSyncUserStatusSingle() {
        reqSyncUserStatus();
    }

    @Override
    public void reqUnPreside() {
        if (messageManager == null) {
            return;
        }
        if (isUnPresideRequested) {
            return;
        }
        isUnPresideRequested = true;
        LiveHelper.Logger2.log(tag, "申请下主持位");
        messageManager.reqUnPreside(new UnPresideCallback(this));
    }

    @Override
    public void retryPublish() {
        // Only the preside user retries, always with the preside type.
        if (isCurrentLoginUserPreside()) {
            publishIfNotStarted(2);
        }
    }

    @Override
    public void updateCharmValues(List<CommonEntUserInfo> charmList) {
        // 更新到麦位数据上
        boolean needUpdateSeat = false;
        // With no mic seat the whole update is skipped, including the preside and guest values.
        if (micSeat == null) {
            return;
        }
        // charmList must be non-null. Entries with uid 0 or below are skipped before any seat is
        // compared.
        for (CommonEntUserInfo charmEntity : charmList) {
            if (charmEntity.mUid <= 0) {
                continue;
            }
            if (presideSeat != null && presideSeat.mUid == charmEntity.mUid) {
                // A matching seat is assumed to have mSeatUser set; preside and guest redraw per
                // match, while the mic seat is redrawn once after the loop.
                presideSeat.mSeatUser.mTotalCharmValue = charmEntity.mCharmValue;
                view.setPresideSeatData(presideSeat);
                continue;
            }
            if (guestSeat != null && guestSeat.mUid == charmEntity.mUid) {
                guestSeat.mSeatUser.mTotalCharmValue = charmEntity.mCharmValue;
                view.setGuestSeatData(guestSeat);
                continue;
            }
            if (micSeat.mUid == charmEntity.mUid) {
                micSeat.mSeatUser.mTotalCharmValue = charmEntity.mCharmValue;
                needUpdateSeat = true;
                // The loop stops at the first mic-seat match, so entries after it are not applied
                // to any seat.
                break;
            }
        }
        if (needUpdateSeat) {
            view.setSeatData(micSeat);
        }
    }

    @Override
    public void updateHatUsers(List<CommonEntHatUser> hatUsers) {
    }

    final void publishStream(int userType, CommonStreamSdkInfo streamInfoModel) {
        LiveHelper.Logger2.log("st-publish s2: publishStream, isPublishing ? " + isPublishing);
        if (isPublishing) {
            return;
        }
        // Without stream info the user asks for the seat again: type 2 re-applies for preside, any
        // other type re-joins. isPublishing stays false, so a later call can publish.
        if (streamInfoModel == null) {
            boolean isPreside = isPresideUserType(userType);
            if (isPreside) {
                reqPreside();
            } else {
                reqJoinAndPublishAfterRecover(userType);
            }
            CustomToast.showDebugFailToast("异常恢复，重新获取连麦信息");
            LiveHelper.Logger2.log("异常恢复，重新获取连麦信息, isPreside? " + isPreside);
            return;
        }
        // Set before the permission check finishes, so calls made while it is pending return at
        // the guard above.
        isPublishing = true;
        LivePermissionUtil.checkPermission(new PermissionCallback(this, userType, streamInfoModel));
    }

    boolean isPresideUserType(int userType) {
        return userType == 2;
    }

    private void publishIfNotStarted(int userType) {
        // A null stream manager counts as already publishing, so nothing is started.
        boolean notPublishYet = streamManager != null && !streamManager.isPublishStarted();
        LiveHelper.Logger2.log("st-publish s1: publishIfNotStart, notPublishYet ? " + notPublishYet + ", userType: " + userType);
        if (notPublishYet) {
            publishStream(userType, streamSdkInfo);
        }
    }

    final void startPublish(int userType, CommonStreamSdkInfo streamInfoModel) {
        if (streamManager == null) {
            // The flag is cleared here because publishStream set it; leaving it true would block
            // every later publish.
            isPublishing = false;
            return;
        }
        LiveHelper.Logger2.log("st-publish s3: startPublish");
        this.userType = userType;
        // Stored so that a later publishIfNotStarted, for example from retryPublish, reuses this
        // stream info.
        streamSdkInfo = streamInfoModel;
        streamManager.stopPlayStream();
        LiveHelper.Logger2.log("开始推流, streamUserType= " + userType);
        streamManager.publishStream(streamInfoModel, new PublishStreamCallback(this, userType));
    }

    final void stopStreamPublish() {
        if (streamManager != null) {
            streamManager.stopPublishAndPlay();
        }
        // Cleared even without a stream manager, so the next publishStream is not blocked.
        isPublishing = false;
    }

    final void stopSendPresideTtl() {
        isSendingPresideTtl = false;
        handler.removeCallbacks(presideTtlRunnable);
        LiveHelper.Logger2.log("zsx reqPresideTtl stopSendPresideTtl run");
    }

    final void sendPresideTtl() {
        LiveHelper.Logger2.log("zsx reqPresideTtl sendPresideTtl isSendingPresideTtl? " + isSendingPresideTtl);
        // Unlike the status sync, a running TTL cycle is never restarted; only stopSendPresideTtl
        // clears the flag.
        if (isSendingPresideTtl) {
            return;
        }
        stopSendPresideTtl();
        isSendingPresideTtl = true;
        handler.post(presideTtlRunnable);
    }

    final IEntHallRoom.IView getRoomView() {
        // The room view is reached through the view's room component and is null whenever the view
        // is.
        return view != null ? view.getRoomComponent() : null;
    }

    private void updateUserRoleState(CommonEntOnlineUserRsp cmdContent) {
        if (cmdContent == null) {
            return;
        }
        EntSeatUserInfo seatUserInfo = null;

        // 同步麦位和推流
        int userType = -1;

        // 收到消息之后要判当前用户的上麦信息，停止或是开启推流
        // 检测当前用户是否上了主持
        if (isCurrentLoginUserPreside()) {
            userType = 2;
            seatUserInfo = presideSeat != null ? presideSeat.mSeatUser : seatUserInfo;
            // Example: seat taken 30 s ago gives flowTime 30000 < 60000, so no TTL yet; after 61
            // s, 61000 starts it. If presideStartTimeMs is still 0, flowTime is the full epoch
            // time and TTL starts at once.
            long flowTime = System.currentTimeMillis() - presideStartTimeMs;
            boolean firstSendPresideTtl = flowTime < PRESIDE_TTL_INTERVAL_MS;
            if (!firstSendPresideTtl) {
                // 如果上麦时长大于一分钟，则告诉服务器我需要定时
                sendPresideTtl();
            }
        } else {
            // 检测当前用户是否上了游客位
            if (isCurrentLoginUserOnMic()) {
                long hostUid = micSeat.getSeatUserId();
                if (hostUid == UserInfoMannage.getUid()) {
                    seatUserInfo = micSeat.mSeatUser;
                }
                userType = 0;
            } else {
                // 检测当前用户是否上了嘉宾位
                if (isCurrentLoginUserOnGuest()) {
                    userType = 1;
                    seatUserInfo = guestSeat != null ? guestSeat.mSeatUser : seatUserInfo;
                } else {
                    // A user on no seat has both timers stopped; the one-off sync further down is
                    // still sent.
                    stopSyncUserStatus();
                    stopSendPresideTtl();
                }
            }
        }
        notifyStreamTypeChanged(userType);
        if (userType != -1) {
            if (seatUserInfo != null) {
                updateUserMicingState(seatUserInfo.mMuteType, seatUserInfo.mMicNo, userType);
            }
            // Each notification for a seated user restarts the per-minute sync, sending one right
            // away.
            reqSyncUserStatusPerMinute();
            return;
        }

        // 检测主持位有没有人，如果有人的话表明开始里直播
        if (presideSeat != null && presideSeat.getSeatUserId() > 0) {

            XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
            boolean isPlaying = xmPlayerManager.isPlaying();
            boolean isSameRoom = PlayTools.getEntRoomId(xmPlayerManager.getCurrSound()) == roomId;
            if (!isSameRoom || !isPlaying) {
                if (streamManager != null) {
                    streamManager.playStreamAfterInterval();
                }
            }
        }


        // Listeners get one immediate status sync but no per-minute cycle.
        reqSyncUserStatusSingle();
    }

    void notifyStreamTypeChanged(int userType) {
        if (getRoomView() != null) {
            getRoomView().onCurrentUserStreamTypeChanged(userType);
        }
    }

    private void updateSeatsFromOnlineUsers(CommonEntOnlineUserRsp userInfo) {
        if (view == null || userInfo == null) {
            return;
        }

        // The preside seat is drawn even when conversion gives null, so an empty seat clears the
        // view.
        presideSeat = EntSeatInfo.convertPreside(userInfo.mPreside);
        view.setPresideSeatData(presideSeat);

        List<EntSeatInfo> guestInfoList = EntSeatInfo.convertSeatInfoList(userInfo.mGuestList);
        // Only the first guest entry and the first online-user entry are kept; later entries are
        // ignored.
        if (!ToolUtil.isEmptyCollects(guestInfoList)) {
            guestSeat = guestInfoList.get(0);
            view.setGuestSeatData(guestSeat);
        } else {
            guestSeat = null;
            view.setGuestSeatData(guestSeat);
        }

        List<EntSeatInfo> micInfoList = EntSeatInfo.convertSeatInfoList(userInfo.mOnlineUserList);
        if (micInfoList != null && micInfoList.size() > 0) {
            micSeat = micInfoList.get(0);
            view.setSeatData(micSeat);
        } else {
            micSeat = null;
            view.setSeatData(null);
        }

        // Role checks read the seats just replaced above, so this must run after them.
        updateUserRoleState(userInfo);
    }

    private void handleUserStatusSync(CommonEntUserStatusSynRsp cmdContent) {
        if (cmdContent == null) {
            return;
        }

        // 根据用户状态开启或停止推流
        cmdContent = EntUtil.clearUserTypeIfInactive(cmdContent);
        // Status 2 publishes if not yet started and applies mute type and mic number; any other
        // status stops publishing. sendFocusRequest gets false when publishing and true otherwise.
        notifyStreamTypeChanged(cmdContent.mUserType);
        if (cmdContent.mUserStatus == 2) {
            publishIfNotStarted(cmdContent.mUserType);
            updateUserMicingState(cmdContent.mMuteType, cmdContent.mMicNo, cmdContent.mUserType);
            LiveHelper.sendFocusRequest(false);
        } else {
            stopStreamPublish();
            LiveHelper.sendFocusRequest(true);
        }
    }

    final void updateUserMicingState(int state, int micNum, int userType) {
        // 麦克风静音状态
        LiveHelper.Logger2.log("zsx-updateUserMicingState: " + state + ",micNo: " + micNum + ",userType: " + userType);
        if (streamManager != null) {
            // Mute type 0 opens the mic; any other value mutes it.
            boolean micOpen = state == 0;
            StreamPlayManagerImpl.logDebug("updateUserMicingState: " + micOpen + ", " + state);
            streamManager.enableMic(micOpen);
            streamManager.setMicNoAndUserType(micNum, userType);
        }
    }

    @Override
    public void onRecMediaSideInfo(EntMediaSideInfo entMediaSideInfo) {
        if (view == null || entMediaSideInfo == null || entMediaSideInfo.getContent() == null) {
            return;
        }

        // Only side info of type 1 updates speaking state; other types are ignored.
        if (entMediaSideInfo.getType() != 1) {
            return;
        }

        // 编号，1 代表大哥对应 嘉宾，2 代表大嫂，对应主持
        EntMediaSideInfo.MediaSideInfoContent mediaSideInfoContent = entMediaSideInfo.getContent();

        int seatNo = mediaSideInfoContent.micNo; //麦位号
        // 响度大于等于8视为在说话
        boolean isSpeaking = mediaSideInfoContent.volume < 8 ? false : true;

        int streamUserType = mediaSideInfoContent.userType;
        // -1 means the sender has no stream type, so no seat is touched.
        if (streamUserType == -1) {
            return;
        }

        // 1、判断大哥大嫂状态
        long uid = mediaSideInfoContent.uid;
        if (streamUserType == 2) { // 主持
            // A seat is updated only when isSameSpeakingUser accepts the sender's uid and seat
            // number, so side info for a user who has since left is dropped.
            if (presideSeat != null && presideSeat.isSameSpeakingUser(uid, seatNo)) {
                presideSeat.mIsSpeaking = isSpeaking;
                view.setPresideSeatData(presideSeat);
            }
        } else if (streamUserType == 1) { //嘉宾
            if (guestSeat != null && guestSeat.isSameSpeakingUser(uid, seatNo)) {
                guestSeat.mIsSpeaking = isSpeaking;
                view.setGuestSeatData(guestSeat);
            }
        } else {
            // 2、判断普通用户状态
            if (micSeat == null) {
                return;
            }

            if (micSeat.isSameSpeakingUser(uid, seatNo)) {
                micSeat.mIsSpeaking = isSpeaking;
                view.setSeatData(micSeat);
            }
        }
    }

}

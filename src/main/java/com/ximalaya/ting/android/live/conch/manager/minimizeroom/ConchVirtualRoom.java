/*
 * Keeps a minimized conch mic-link room running in the background. It builds the ent message
 * dispatcher and message manager on the shared connection, listens for current-user mic status
 * syncs and online-user notices, and turns them into stream actions. A sync with status 2 asks to
 * join when publishing has not started and applies the mute type; other statuses stop the stream.
 * Online-user notices decide whether the online-user task and the preside heartbeat task stay
 * posted on the main thread. onManagersInitialized must run before registerListeners for the
 * message listeners to attach, and registerListeners must run before enter for the headset
 * receiver to register.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.IFloatPlayer;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LivePermissionUtil;
import com.ximalaya.ting.android.live.common2.minimize.DefaultVirtualRoom;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.entmessage.EntMessageDispatcher;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks.EntMessageManagerImpl;
import com.ximalaya.ting.android.live.conchugc.view.dialog.InviteJoinMicDialog;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.publish.XmLiveRoom;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 连麦广播房
 */
public class ConchVirtualRoom extends DefaultVirtualRoom implements IFloatPlayer {
    private static final String TAG = "ConchVirtualRoom";
    /**
     * Created in registerListeners and set to null in exit. It supplies the headset receiver and
     * is added as a network-change listener, so registerHeadsetReceiver only works between those
     * two calls.
     */
    private ConchVirtualDeviceListener deviceListener;
    protected String coverUrl;
    /**
     * Taken once in the constructor. Registering and unregistering the headset receiver both use
     * this same application context.
     */
    private Context appContext;


    /**
     * Both managers stay null until onManagersInitialized creates them over the same
     * connectionManager. Each shown use of messageManager2 checks it for null and skips the
     * request when it is missing.
     */
    protected IEntMessageDispatcherManager messageDispatcherManager;
    protected IEntMessageManager messageManager2;

    public ConchVirtualRoom() {
        appContext = BaseApplication.getMyApplicationContext();
    }

    private BroadcastReceiver headsetReceiver;

    /**
     * 有没有添加广播
     */
    private boolean receiverRegistered = false;

    /**
     * Does nothing if the receiver is already registered. It listens for headset plug and
     * audio-becoming-noisy broadcasts. If deviceListener is still null or registration throws, the
     * exception is printed and the flag stays false, so a later call tries again.
     */
    private void registerHeadsetReceiver() {
        if (receiverRegistered) {
            return;
        }

        IntentFilter headsetSwitchFilter = new IntentFilter();
        headsetSwitchFilter.addAction("android.intent.action.HEADSET_PLUG");
        headsetSwitchFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        try {
            headsetReceiver = deviceListener.getHeadSetPlugReceiver();
            appContext.registerReceiver(headsetReceiver, headsetSwitchFilter);//广播注册
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void requestOnlineUserList() {
        if (messageManager2 != null) {
            messageManager2.reqOnlineUserList(new OnlineUserRspCallback(this));
        }
    }


    /**
     * 60 * 1000 = 60,000 ms.
     */
    int pollIntervalMs = 60 * 1000;
    /**
     * Posted by startUserStatusPolling. handleOnlineUserNotify only starts it when the current
     * user is the preside.
     */
    Runnable userStatusPollTask = new HeartbeatTask(this);


    /**
     * Cancels any queued run of the task before posting it again, so a repeated call restarts the
     * task rather than adding a second run.
     */
    final void startUserStatusPolling() {
        ThreadUtil.cancelMainTask(userStatusPollTask);
        ThreadUtil.postToMain(userStatusPollTask);
    }


    /**
     * Posted while the current user is found in the online or guest list. It is cancelled when the
     * user is not found, when a status sync reports the user off mic, and in unregisterListeners.
     */
    Runnable onlineUserPollTask = new DelayedRejoinTask(this);

    private void startOnlineUserPolling() {
        ThreadUtil.cancelMainTask(onlineUserPollTask);
        ThreadUtil.postToMain(onlineUserPollTask);
    }

    final void stopUserStatusPolling() {
        ThreadUtil.cancelMainTask(userStatusPollTask);
    }

    private void stopOnlineUserPolling() {
        ThreadUtil.cancelMainTask(onlineUserPollTask);
    }

    /**
     * requestJoinMic compares this with the current time and drops any join attempt made within
     * 3,000 ms of it.
     */
    long lastJoinTime;

    /**
     * Only unregisters after a successful registration. If unregistering throws, the flag and the
     * receiver reference keep their old values.
     */
    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            try {
                appContext.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
                headsetReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void enter() {
        super.enter();

        registerHeadsetReceiver();

        requestOnlineUserList();
    }


    @Override
    public int getLiveType() {
        return 1;
    }

    @Override
    public void exit() {
        // Clears the waiting flag, sends the leave or unpreside request, destroys the XmLiveRoom,
        // and runs the base exit. Only then does it drop the network listener and the headset
        // receiver. Once deviceListener is null, registerHeadsetReceiver cannot register again
        // until registerListeners runs.
        waitingMic = false;
        leaveMic();
        releaseMic();
        super.exit();
        NetWorkChangeReceiver.removeListener(deviceListener);
        deviceListener = null;

        unregisterHeadsetReceiver();
    }

    @Override
    public void registerListeners() {
        // The dispatcher exists only after onManagersInitialized. Before that, the two message
        // listeners are skipped, but the network listener is still added.
        if (messageDispatcherManager != null) {
            messageDispatcherManager.addCurrentUserStatusSyncMessageReceivedListener(currentUserMicStatusListener);
            messageDispatcherManager.addOnlineUserNotifyMessageReceivedListener(onlineUserNotifyListener);
        }

        deviceListener = new ConchVirtualDeviceListener(this);
        NetWorkChangeReceiver.addListener(deviceListener);
    }


    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public long getCurrentRoomId() {
        return roomId;
    }

    @Override
    public long getRoomOwnerUid() {
        return super.getHostUid();
    }

    /**
     * Each listener is created once per room, so the instance removed in unregisterListeners is
     * the same one that was added.
     */
    private IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener currentUserMicStatusListener =
            new MicStatusSyncListener(this);


    private IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener onlineUserNotifyListener =
            new OnlineUserNotifyListener(this);

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();

        messageDispatcherManager.removeCurrentUserStatusSyncMessageReceivedListener(currentUserMicStatusListener);

        messageDispatcherManager.removeOnlineUserNotifyMessageReceivedListener(onlineUserNotifyListener);

        // Cancels both main-thread tasks so neither one runs after the listeners are detached.
        stopOnlineUserPolling();
        stopUserStatusPolling();
    }


    protected void requestUserStatusSync() {
        if (messageManager2 == null) {
            return;
        }

        messageManager2.reqSyncUserStatus(new UserStatusSynCallback(this));
    }


    @Override
    public boolean isConchPGCMode() {
        // micLimit 9 means PGC mode and 4 or 6 means UGC mode. Any other value, such as 8, makes
        // both checks false.
        return micLimit == 9L;
    }

    @Override
    public boolean isConchUGCMode() {
        return micLimit == 4L || micLimit == 6L;
    }

    /**
     * 是否在等待上麦
     */
    public boolean waitingMic = false;

    @Override
    public boolean isWaitingMic() {
        return waitingMic;
    }


    public void requestPresideTtl() {// 开播保活
        XmLogger2.log(TAG, "reqPresideTtl run");
        if (messageManager2 != null) {
            messageManager2.reqPresideTtl(new PresideTtlCallback(this));
        }
    }

    @Override
    public void leaveMic() {
        if (streamManager != null && messageManager2 != null) {
            // The host gives up the preside seat and anyone else leaves the mic. The null
            // callbacks mean the result is not handled here. Nothing is sent when either manager
            // is missing.
            if (streamManager.isHost()) {
                messageManager2.reqUnPreside(null);
            } else {
                messageManager2.reqLeave(null);
            }
        }
    }

    /**
     * 释放连麦
     */
    @Override
    public void releaseMic() {
        // Static destroy call on XmLiveRoom. It does not go through this room's stream manager.
        XmLiveRoom.destroy();//进行退出房间操作了
    }

    @Override
    public void restore() {
        waitingMic = false;

        super.restore();
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    private void publishIfNotStarted(int userType) {// 发布流
        // With no stream manager, notPublishYet is false and nothing is requested. Otherwise, a
        // publish that has not started leads to a join request for the given user type.
        boolean notPublishYet = streamManager != null && !streamManager.isPublishStarted();
        XmLogger2.log(TAG, "st-publish s1: publishIfNotStart, notPublishYet ? " + notPublishYet + ", userType: " + userType);
        if (notPublishYet) {
            requestJoinMic(userType);
        }
    }

    private void updateMicingState(int mutedType) {// 开麦/关麦
        // Mute type 0 enables the mic. Any other value, for example 1, disables it.
        boolean enable = mutedType == 0;
        XmLogger2.log(TAG, "updateUserMicingState: " + enable + ", " + mutedType);
        if (streamManager != null) {
            streamManager.enableMic(enable);
        }
    }

    @Override
    protected void onManagersInitialized() {
        super.onManagersInitialized();
        // Both managers share connectionManager and are registered under these tag strings.
        // ConchVirtualRoomView answers the "EntMessageManager" tag with its own instance.
        messageDispatcherManager = new EntMessageDispatcher(connectionManager);
        registerManager("EntMessageDispatcherManager", messageDispatcherManager);

        messageManager2 = new EntMessageManagerImpl(connectionManager);
        registerManager("EntMessageManager", messageManager2);
    }

    @Override
    protected void onRoomClosed() {
        super.onRoomClosed();
        waitingMic = false;
        // Destroys the stream before calling exit. exit then also destroys XmLiveRoom and sends
        // the leave request.
        if (getStreamManager() != null) {
            getStreamManager().destroy(true);
        }
        exit();
    }


    protected void handleUserMicStatusSync(CommonEntUserStatusSynRsp entUserStatusSynRsp) {
        // Only status 1 marks the user as waiting. A null response clears the flag and returns.
        waitingMic = entUserStatusSynRsp != null && entUserStatusSynRsp.mUserStatus == 1;

        if (entUserStatusSynRsp == null) {
            return;
        }

        XmLogger2.log(TAG, "onCurrentUserMicStatusSyncMessageReceived userStatus = " + entUserStatusSynRsp.mUserStatus);

        // Status 2 means on mic: publish if needed, then apply the mute type. Every other status,
        // including 1, stops publishing and playing and cancels the online-user task.
        if (entUserStatusSynRsp.mUserStatus == 2) {// 麦上
            publishIfNotStarted(entUserStatusSynRsp.mUserType);
            updateMicingState(entUserStatusSynRsp.mMuteType);
        } else {// 下麦
            if (getStreamManager() != null) {
                getStreamManager().stopPublishAndPlay();
                // Reset only when a stream manager exists, so that handlePublishStream can start a
                // new publish later.
                streamPending = false;
            }

            stopOnlineUserPolling();
        }
    }

    /**
     * Set just before reqJoin, so a second call made while the request is outstanding returns
     * early.
     */
    boolean joinMicPending;

    public void requestJoinMic(int userType) {
        if (messageManager2 == null) {
            return;
        }

        if (joinMicPending) {
            return;
        }

        // A logged-out user is sent to the login screen and no join request is sent.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext());
            return;
        }

        // 防止点击太快
        long now = System.currentTimeMillis();
        // Example: lastJoinTime 10,000 and now 12,500 gives 2,500 < 3,000, so the call is dropped.
        if (now - lastJoinTime < 3 * 1000) {
            return;
        }

        joinMicPending = true;


        messageManager2.reqJoin(0, userType, new JoinRoomCallback(this, userType));
    }


    final int waitTimeoutMs = 60 * 1000;

    void handleOnlineUserNotify(CommonEntOnlineUserRsp entOnlineUserRsp) {
        XmLogger2.log(TAG, "onOnlineUserNotifyMessageReceived: " + entOnlineUserRsp);
        boolean alreadyOnMic = false;
        long uId = UserInfoMannage.getUid();

        // The uid must match and be above 0, so a logged-out uid of 0 never counts as on mic. The
        // online list is checked first, and the guest list only when no match was found.
        if (entOnlineUserRsp != null && entOnlineUserRsp.isSuccess() &&
                !ToolUtil.isEmptyCollects(entOnlineUserRsp.mOnlineUserList)) {// 检查在线麦上用户是否存在uId
            for (CommonEntMicUser microUser : entOnlineUserRsp.mOnlineUserList) {
                if (microUser.mUid == uId && uId > 0) {
                    alreadyOnMic = true;
                    break;
                }
            }
        }

        if (!alreadyOnMic && entOnlineUserRsp != null && entOnlineUserRsp.isSuccess() &&
                !ToolUtil.isEmptyCollects(entOnlineUserRsp.mGuestList)) {// 检查嘉宾用户是否存在uId
            for (CommonEntMicUser onlineUser : entOnlineUserRsp.mGuestList) {
                if (onlineUser.mUid == uId && uId > 0) {
                    alreadyOnMic = true;
                    break;
                }
            }
        }

        // Preside is decided apart from the mic lists, so one notice can both mark the user as on
        // mic and start the preside heartbeat.
        boolean iamPreside = entOnlineUserRsp != null && entOnlineUserRsp.mPreside != null &&
                uId > 0 && entOnlineUserRsp.mPreside.mUid == uId;

        XmLogger2.log(TAG, "onOnlineUserNotifyMessageReceived isOnline = " + alreadyOnMic);
        if (alreadyOnMic) {
            startOnlineUserPolling();
        } else {
            stopOnlineUserPolling();
            // 不在麦上时同步一次用户状态
            requestUserStatusSync();
        }

        if (iamPreside) {// 当自己是主持人的时候, 定时开播保活
            startUserStatusPolling();
        } else {
            stopUserStatusPolling();
        }
    }


    boolean streamPending;

    IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteMessageReceivedListener inviteListener =
            new InviteJoinMicListener(this);

    void handlePublishStream(int userType, CommonStreamSdkInfo playerInfo) {// 发布流
        // streamPending blocks a second publish until handleUserMicStatusSync clears it when the
        // user leaves the mic. The permission check receives a listener that carries the stream
        // info and the user type.
        if (streamPending) {
            return;
        }

        streamPending = true;

        LivePermissionUtil.checkPermission(new PermissionListener2(this, playerInfo, userType));
    }

    final boolean isGuestUserType(int userType) {

        // User type 2 means guest.
        return userType == 2;
    }

    InviteJoinMicDialog inviteDialog;

    @Override
    public boolean isPlaying() {
        // Always reports playing.
        return true;
    }


}

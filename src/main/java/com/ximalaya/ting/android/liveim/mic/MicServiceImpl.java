/*
 * Ties a chat-style signalling service, which handles room and mic-seat control, to an audio/video
 * service that publishes the user's voice. The constructor takes the application context, builds
 * both services through the default factories and attaches an internal join-status listener. A
 * single forwarding listener fans signalling events out to the registered chat listeners.
 * User-status changes on that path make an audience member start or stop publishing when they
 * enter or leave the micing state. join and start launch a main-thread check that kicks a micing
 * user who has sent no word message for a minute, and leave and stop cancel it. Nearly every
 * public method does nothing, or returns false, 0 or null, when the service it needs is absent.
 */
package com.ximalaya.ting.android.liveim.mic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.liveav.lib.constant.Provider;
import com.ximalaya.ting.android.liveav.lib.constant.ReverbMode;
import com.ximalaya.ting.android.liveav.lib.constant.Role;
import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;
import com.ximalaya.ting.android.liveav.lib.data.InitParams;
import com.ximalaya.ting.android.liveav.lib.listener.IStateListener;
import com.ximalaya.ting.android.liveav.lib.service.IAVMediaPlayer;
import com.ximalaya.ting.android.liveav.lib.service.IAVService;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.liveim.base.IClientService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;
import com.ximalaya.ting.android.liveim.mic.constant.MuteState;
import com.ximalaya.ting.android.liveim.mic.constant.UserStatus;
import com.ximalaya.ting.android.liveim.mic.factory.AVServiceFactory;
import com.ximalaya.ting.android.liveim.mic.factory.MicMessageServiceFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MicServiceImpl implements IMicService {

    /**
     * One minute, used both as the silence limit for micing users and as the delay between two
     * runs of the mic check.
     */
    private static final long DEFAULT_TIMEOUT_MS = 60 * 1000;

    public final String logTag = "MicServiceImpl";

    /**
     * Being a set, registering the same listener twice keeps one entry. Whether it is empty
     * decides whether the forwarding chatMessageListener is registered with the signalling
     * service.
     */
    final Set<IMicMessageListener> chatMessageListeners = new HashSet<>();

    private IMicMessageService messageService;
    private MicMessageServiceFactory messageServiceFactory;

    private IAVService avService;
    private AVServiceFactory avServiceFactory;

    /**
     * Last user status seen; onUserStatusChanged compares incoming statuses against it to detect
     * entering or leaving the micing state, so it is updated only after that comparison.
     */
    @NonNull
    private UserStatus userStatus = UserStatus.USER_STATUS_OFFLINE;
    private MuteState muteState = MuteState.UNMUTE;
    /**
     * Set from the init params. Only the AUDIENCE role makes status changes start or stop
     * publishing automatically.
     */
    Role role = Role.AUDIENCE;
    /**
     * Last join status reported by the signalling service; isJoining watches for a change into the
     * value 2.
     */
    int connectionState = 0;

    boolean started;

    private IClientService clientService;

    private Context context;

    IMicStateListener micStateListener;
    IJoinRoomStatusChangeListener joinRoomStatusListener;

    /**
     * Bound to the main looper, so the mic check always runs on the main thread, whichever thread
     * calls join or start.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kicks only when all three hold: a state listener is set, more than DEFAULT_TIMEOUT_MS has
     * passed since the last word message, and the user is micing. Example: last message at 1000,
     * check at 62000 gives 61000 > 60000, so a micing user is kicked and the task is not reposted.
     * Any other outcome reposts it, so it polls every minute. An exception is logged and also ends
     * the loop, because nothing reposts the task.
     */
    Runnable micCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                long recentMessageTs = getLastSendWordMessageTimeInMillis();
                long current = System.currentTimeMillis();
                if (micStateListener != null
                        && current - recentMessageTs > DEFAULT_TIMEOUT_MS
                        && UserStatus.USER_STATUS_MICING.equals(userStatus)) {

                    logInfo("未发言，踢下麦,当前时间：" + current);
                    micStateListener.onKickOff();
                } else {
                    // check again after one timeout period
                    mainHandler.postDelayed(this, DEFAULT_TIMEOUT_MS);
                }
            } catch (Exception e) {
                logInfo("话筒检测任务运行异常：" + e.getMessage());
            }
        }
    };

    /**
     * Registered on the signalling service in place of the caller's listener, so join status is
     * recorded here before being forwarded.
     */
    private IJoinRoomStatusChangeListener internalJoinStatusListener = new IJoinRoomStatusChangeListener() {
        @Override
        public void onJoinStatusChanged(int status) {
            // isJoining reads the old connectionState, so this check must come before the field is
            // overwritten below. On entering state 2 the current user status is requested again.
            if (isJoining(status)) {
                queryUserStatus();
            }
            connectionState = status;
            if (joinRoomStatusListener != null) {
                joinRoomStatusListener.onJoinStatusChanged(status);
            }
        }
    };

    /**
     * Maps audio/video connection events onto the mic state listener; onConnecting is ignored.
     */
    private IStateListener avStateListener = new IStateListener() {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnected() {
            if (micStateListener != null) {
                micStateListener.onConnected();
            }
        }

        @Override
        public void onConnectFailed(int errorCode, String errorMessage) {
            if (micStateListener != null) {
                micStateListener.onError(errorCode, errorMessage);
            }
        }

        // After reporting the reason as an error, sends a leave request with no callback, which
        // also cancels the mic check.
        @Override
        public void onKickOff(int reasonCode, String msg) {
            if (micStateListener != null) {
                micStateListener.onError(reasonCode, msg);
            }
            leave(null);
        }
    };

    /**
     * The one listener the signalling service sees. Most events are copied to every registered
     * listener in the set's unspecified order. onChangeRole is not forwarded and drives the
     * publish logic instead.
     */
    private IMicMessageListener chatMessageListener = new IMicMessageListener() {
        @Override
        public void onChatMessageReceive(String uid, String nickname, String content) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onChatMessageReceive(uid, nickname, content);
            }
        }

        @Override
        public void onChangeRole(UserStatus status) {
            onUserStatusChanged(status);
        }

        @Override
        public void onMicList(List<MicInfo> wait, List<MicInfo> micing, List<MicInfo> muted, List<MicInfo> locked) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onMicList(wait, micing, muted, locked);
            }
        }

        @Override
        public void onMicOn(long uid) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onMicOn(uid);
            }
        }

        @Override
        public void onMicOff(long uid) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onMicOff(uid);
            }
        }

        @Override
        public void onMuteTo(String targetUid, String targetNickname, String initiatorUid, String initiatorNickname) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onMuteTo(targetUid, targetNickname, initiatorUid, initiatorNickname);
            }
        }

        @Override
        public void onMicLockedOrUnlock(int position, String uid, String nickname, boolean locked) {
            for (IMicMessageListener listener : chatMessageListeners) {
                listener.onMicLockedOrUnlock(position, uid, nickname, locked);
            }
        }
    };

    /**
     * The order matters: initDefaultFactories creates messageService, which registerJoinListener
     * then uses. The first setMessageServiceFactory call registers nothing because there is no old
     * service yet.
     */
    protected MicServiceImpl(Context context) {
        this.context = context.getApplicationContext();
        initDefaultFactories();
        registerJoinListener();
    }

    private void registerJoinListener() {
        messageService.registerJoinStatusListener(internalJoinStatusListener);
    }

    private void initDefaultFactories() {
        setMessageServiceFactory(MicMessageServiceFactory.Default);
        setAVServiceFactory(AVServiceFactory.Default);
    }

    /**
     * @param providerFactory MessageServiceFactory工厂类
     * @return MicServiceImpl
     */
    @Override
    public MicServiceImpl setMessageServiceFactory(MicMessageServiceFactory providerFactory) {
        // When the provider returns a different instance, both internal listeners move from the
        // old service to the new one. The chat forwarder moves only if someone is listening. If
        // the same instance comes back, nothing is re-registered. If null comes back, the old
        // service is detached and nothing else is attached.
        this.messageServiceFactory = providerFactory;
        IMicMessageService oldService = messageService;
        messageService = ServiceProvider.provideMessageService(messageServiceFactory, context);
        if (oldService != null && oldService != messageService) {
            oldService.unregisterJoinChatStatusListener(internalJoinStatusListener);
            if (!chatMessageListeners.isEmpty()) {
                oldService.unregisterChatMessageListener(chatMessageListener);
            }
            if (messageService != null) {
                registerJoinListener();
                if (!chatMessageListeners.isEmpty()) {
                    messageService.registerChatMessageListener(chatMessageListener);
                }
            }
        }
        return this;
    }

    /**
     * @param providerFactory AVServiceFactory工厂类
     * @return MicServiceImpl
     */
    @Override
    public MicServiceImpl setAVServiceFactory(AVServiceFactory providerFactory) {
        // The new audio/video service gets avStateListener so its connection events reach the mic
        // state listener.
        this.avServiceFactory = providerFactory;
        avService = ServiceProvider.provideAVService(this.avServiceFactory);
        if (avService != null) {
            avService.setListener(avStateListener);
        }
        return this;
    }

    /**
     * True unless RECORD_AUDIO is granted to the application context.
     */
    private boolean lacksRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * START: service interfaces
     */

    @Override
    public void bindConnectionService(IClientService clientService) {
        // Stored even when there is no signalling service, and forwarded only when there is one.
        this.clientService = clientService;
        if (messageService != null) {
            messageService.bindConnectionService(clientService);
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean setVideoMirrorMode(int mode) {
        return false;
    }

    @Override
    public void enablePreviewMirror(boolean enable) {

    }

    /**
     * Like the other audio setters, this becomes a no-op when there is no audio/video service.
     */
    @Override
    public void setAuxVolume(int volume) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.setAuxVolume(volume);
    }

    @Override
    public void setCaptureVolume(int volume) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.setCaptureVolume(volume);
    }

    @Override
    public void setLoopbackVolume(int volume) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.setLoopbackVolume(volume);
    }


    @Override
    public void setTest(boolean test) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.setTest(test);
    }

    @Override
    public void init(Provider provider, InitParams params) {
        // Without an audio/video service the role is not updated either.
        if (isAvServiceMissing()) {
            return;
        }
        // Null params keep the previous role but are still passed to the audio/video service's
        // init.
        if (params != null) {
            role = params.getRole();
        }
        avService.init(provider, params);
    }


    @Override
    public boolean setWhitenFactor(float whitenFactor) {
        return false;
    }

    @Override
    public boolean setPolishFactor(float polishFactor) {
        return false;
    }

    @Override
    public boolean setPolishStep(float polishStep) {
        return false;
    }

    @Override
    public boolean setSharpenFactor(float sharpenFactor) {
        return false;
    }

    @Override
    public boolean setPreviewWaterMarkRect(Rect r) {
        return false;
    }

    @Override
    public boolean setPublishWaterMarkRect(Rect r) {
        return false;
    }

    @Override
    public boolean setWaterMarkImagePath(String path) {
        return false;
    }


    @Override
    public void enableAux(boolean enable) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.enableAux(enable);
    }

    @Override
    public void enableLoopback(boolean enable) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.enableLoopback(enable);
    }

    @Override
    public void enableCaptureSoundLevel(boolean enable) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.enableCaptureSoundLevel(enable);
    }


    @Override
    public void enableMic(boolean enable) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.enableMic(enable);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.enableSpeaker(enable);
    }

    @Override
    public void enableCameraFront(boolean enable) {

    }

    @Override
    public void enableCamera(boolean enable) {

    }

    @Override
    public void enableCameraBeautify(VideoBeautifyType type) {

    }

    @Override
    public boolean getLoopbackEnabled() {
        // Reports false when there is no audio/video service, so false can mean either disabled or
        // absent.
        if (isAvServiceMissing()) {
            return false;
        }
        return avService.getLoopbackEnabled();
    }

    @Override
    public boolean getMicEnabled() {
        if (isAvServiceMissing()) {
            return false;
        }
        return avService.getMicEnabled();
    }

    @Override
    public boolean getSpeakerEnabled() {
        if (isAvServiceMissing()) {
            return false;
        }
        return avService.getSpeakerEnabled();
    }

    @Override
    public boolean getPreviewMirrorEnabled() {
        return false;
    }

    @Override
    public boolean getCameraFrontEnabled() {
        return false;
    }

    @Override
    public VideoBeautifyType getCameraBeautifyEnabled() {
        return null;
    }

    @Override
    public boolean getCameraEnabled() {
        return false;
    }

    @Override
    public IAVMediaPlayer getBGMPlayer() {
        // Returns null without an audio/video service, so callers must check the result.
        if (isAvServiceMissing()) {
            return null;
        }
        return avService.getBGMPlayer();
    }

    @Override
    public IAVMediaPlayer getSoundEffectPlayer() {
        if (isAvServiceMissing()) {
            return null;
        }
        return avService.getSoundEffectPlayer();
    }

    @Override
    public void setVocalFilter(boolean enable, ReverbMode reverbMode) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.setVocalFilter(enable, reverbMode);
    }

    @Override
    public void muteRemoteAudio(String uid, boolean muted) {
        if (isAvServiceMissing()) {
            return;
        }
        avService.muteRemoteAudio(uid, muted);
    }

    /**
     * END: service interfaces
     */

    /**
     * START: message based interfaces
     */

    @Override
    public IMicMessageService getMicMessageService() {
        return messageService;
    }

    @Override
    public void connect(long roomId, ISendCallback sendCallback) {
        // Without a signalling service the callback is never invoked.
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.connect(roomId, sendCallback);
    }

    @Override
    public IAVService getAVService() {
        return avService;
    }

    /**
     * 请求加入聊天成功后，加入音视频房间
     */
    @Override
    public void startPublish() {
        // Runs when an audience member becomes micing. It joins the audio/video room only if
        // microphone permission is held. Otherwise it reports error code 10 to the state listener
        // and returns.
        if(isAvServiceMissing()) {
            return;
        }
        if(lacksRecordPermission()) {
            if(micStateListener != null) {
                micStateListener.onError(10, "未获取麦克风权限");
            }
            return;
        }
        avService.joinRoom();
    }

    /**
     * 退出聊天成功后，退出音视频房间
     */
    @Override
    public void stopPublish() {
        if (isAvServiceMissing()) {
            return;
        }
        avService.leaveRoom(false);
    }

    @Override
    public void join(int uid, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        // The check is scheduled right after the join request is sent, before its outcome is
        // known. The first run happens on the next main-loop pass, and it reposts itself while the
        // user is not yet micing.
        messageService.join(uid, sendCallback);
        scheduleMicCheck();
    }

    @Override
    public void leave(ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        // The check is cancelled even if the leave request later fails.
        messageService.leave(sendCallback);
        cancelMicCheck();
    }

    @Override
    public void hangUp(long positionNo, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.hangUp(positionNo, sendCallback);
    }

    @Override
    public void mute(long uid, boolean mute, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.mute(uid, mute, sendCallback);
    }

    @Override
    public void muteSelf(boolean mute, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.muteSelf(mute, sendCallback);
    }


    @Override
    public void start(int ownerId, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        // Starting also arms the mic check, the same way join does.
        messageService.start(ownerId, sendCallback);
        scheduleMicCheck();
    }

    @Override
    public void stop(ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        // Stopping cancels the mic check, like leave.
        messageService.stop(sendCallback);
        cancelMicCheck();
    }

    @Override
    public void lockPosition(int uid, boolean lock, ISendCallback sendCallback) {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.lockPosition(uid, lock, sendCallback);
    }

    /**
     * Without a signalling service the listener is not recorded at all. The forwarder is
     * registered only for the first listener, so a second listener, or the same one again, causes
     * no extra registration.
     */
    @Override
    public void registerChatMessageListener(IMicMessageListener listener) {
        if (isMessageServiceMissing()) {
            return;
        }
        if (chatMessageListeners.isEmpty()) {
            messageService.registerChatMessageListener(chatMessageListener);
        }
        chatMessageListeners.add(listener);
    }

    @Override
    public void unregisterChatMessageListener(IMicMessageListener listener) {
        // Removed from the set even without a signalling service. The forwarder is detached once
        // the set is empty.
        chatMessageListeners.remove(listener);
        if (isMessageServiceMissing()) {
            return;
        }
        if (chatMessageListeners.isEmpty()) {
            messageService.unregisterChatMessageListener(chatMessageListener);
        }

    }

    /**
     * Only one external join-status listener is held. A new registration replaces the previous
     * one, and the internal listener is not touched here.
     */
    @Override
    public void registerJoinStatusListener(IJoinRoomStatusChangeListener listener) {
        joinRoomStatusListener = listener;
    }

    @Override
    public void unregisterJoinChatStatusListener(IJoinRoomStatusChangeListener listener) {
        // Clears the external listener whatever argument is passed, and also detaches the internal
        // listener from the signalling service. After that, connectionState stops updating until a
        // service swap re-registers it.
        joinRoomStatusListener = null;
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.unregisterJoinChatStatusListener(internalJoinStatusListener);
    }

    @Override
    public long getLastSendWordMessageTimeInMillis() {
        // Returning 0 makes the mic check see the whole epoch as elapsed time, so a micing user is
        // kicked on its next run.
        if (isMessageServiceMissing()) {
            return 0;
        }
        return messageService.getLastSendWordMessageTimeInMillis();
    }

    @Override
    public int getSendMessageCdInSecond() {
        if (isMessageServiceMissing()) {
            return 0;
        }
        return messageService.getSendMessageCdInSecond();
    }

    @Override
    public void queryMicStatus() {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.queryMicStatus();
    }

    @Override
    public void queryUserStatus() {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.queryUserStatus();
    }

    @Override
    public void queryOnlineUsers() {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.queryOnlineUsers();
    }

    @Override
    public void queryWaitUsers() {
        if (isMessageServiceMissing()) {
            return;
        }
        messageService.queryWaitUsers();
    }

    /**
     * Example: OFFLINE to MICING starts publishing, MICING to OFFLINE stops it, and MICING to
     * MICING does neither. For any role other than AUDIENCE the status is only recorded.
     */
    final void onUserStatusChanged(UserStatus status) {
        if (Role.AUDIENCE.equals(role)) {

            if (isJoiningMic(status)) {
                logInfo("被接通，去加入聊天");
                startPublish();
            } else if (isLeavingMic(status)) {
                logInfo("断开连麦，退出聊天");
                stopPublish();
            }
        }
        userStatus = status;
    }

    private boolean isJoiningMic(UserStatus newStatus) {
        return !UserStatus.USER_STATUS_MICING.equals(userStatus) && UserStatus.USER_STATUS_MICING.equals(newStatus);
    }

    private boolean isLeavingMic(UserStatus newStatus) {
        return UserStatus.USER_STATUS_MICING.equals(userStatus) && !UserStatus.USER_STATUS_MICING.equals(newStatus);
    }

    /**
     * END: message based interfaces
     */

    @Override
    public void setMicStateListener(IMicStateListener listener) {
        this.micStateListener = listener;
    }

    /**
     * Fires only on a change into 2, so repeated reports of 2 do not request the user status
     * again.
     */
    private boolean isJoining(int newConnectionState) {
        return connectionState != 2 && newConnectionState == 2;
    }

    private void applyMuteState(MuteState muteState) {
        if (isAvServiceMissing()) {
            return;
        }
        if (muteState == this.muteState) {
            return;
        }
        this.muteState = muteState;
        if (MuteState.UNMUTE.equals(this.muteState)) {
            avService.enableMic(true);
        } else {
            avService.enableMic(false);
        }
    }

    /**
     * Removing first leaves at most one pending copy of the task, so repeated join or start calls
     * restart the polling instead of running several loops at once.
     */
    private void scheduleMicCheck() {
        mainHandler.removeCallbacks(micCheckTask);
        mainHandler.post(micCheckTask);
    }

    private void cancelMicCheck() {
        mainHandler.removeCallbacks(micCheckTask);
    }


    private boolean isAvServiceMissing() {
        return avService == null;
    }

    private boolean isMessageServiceMissing() {
        return messageService == null;
    }

    /**
     * Every message is prefixed with logTag.
     */
    private void logInfo(String s) {
        Logger2.logMessage(false, logTag + ", " + s);
    }
}

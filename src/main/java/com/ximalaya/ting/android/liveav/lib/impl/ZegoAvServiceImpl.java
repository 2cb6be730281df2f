/*
 * Adapts the app's audio/video service interface onto the ZegoLiveRoom SDK, turning its calls into
 * SDK calls and SDK callbacks into listener events. A session runs in order: init builds and
 * initialises the SDK object, initRoomConfig creates the mixer, aux and media-side helpers,
 * joinRoom logs in and registers the forwarder callbacks, startPublishing pushes the local stream,
 * and leaveRoom or stopRoom undo all of it. Remote streams live in remoteStreams, keyed by stream
 * id, and in userToStream. updateStreams alone adds and removes entries and starts or stops
 * playback. When the user is the host, updateMixStream rebuilds the mix from the same map.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import android.app.Application;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.audio.IXmAudioEffectManager;
import com.ximalaya.ting.android.liveav.lib.beauty.IXmBeautyManager;
import com.ximalaya.ting.android.liveav.lib.constant.Role;
import com.ximalaya.ting.android.liveav.lib.constant.SDKInitStatus;
import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;
import com.ximalaya.ting.android.liveav.lib.constant.XmVideoViewMode;
import com.ximalaya.ting.android.liveav.lib.data.IMRoomMessage;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.IMUserState;
import com.ximalaya.ting.android.liveav.lib.data.InitConfig;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.data.MixStreamConfig;
import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveav.lib.data.VideoAvConfig;
import com.ximalaya.ting.android.liveav.lib.data.XmAudioRecordConfig;
import com.ximalaya.ting.android.liveav.lib.impl.zego.effect.AudioEffectManagerImpl;
import com.ximalaya.ting.android.liveav.lib.impl.zego.beauty.BeautyManagerImpl;
import com.ximalaya.ting.android.liveav.lib.listener.AbsHeadSetAndPhoneCallMonitor;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.ximalaya.ting.android.liveav.lib.listener.IStreamListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmAVEventListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.zego.zegoavkit2.audioaux.ZegoAudioAux;
import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also extends the headset and phone-call monitor, so the onCallStateChanged and
 * onHeadsetPlugChanged overrides below get those system events and act on them only while a room
 * is started.
 */
public class ZegoAvServiceImpl extends AbsHeadSetAndPhoneCallMonitor implements IXmAVService {
    /**
     * How long joinRoom waits before roomJoinTimeoutTask runs on the main handler: 15000 ms, or 15
     * s.
     */
    private static final long ROOM_JOIN_TIMEOUT_MS = 15000L;
    public static final int RESULT_CODE_FULL = 82000150;
    public static final int RESULT_CODE_SHORT = 150;
    /**
     * Publish and mix audio bitrate: 128 * 1024 = 131072 bits per second.
     */
    private static final int AUDIO_BITRATE = 128 * 1024;
    private static final int VIDEO_FPS = 30;
    /**
     * Default video bitrate used when no VideoAvConfig is set: 2400 * 1000 = 2,400,000 bits per
     * second, paired with VIDEO_FPS.
     */
    private static final int VIDEO_BITRATE = 2400 * 1000;
    private static final long CHECK_INTERVAL_MS = 500L;
    public final String tag2 = "ZegoAVImpl";
    /**
     * Only meaningful while liveRoom exists; getInitStatus and getInitStatusCode report WAIT_INIT
     * whenever liveRoom is null, whatever this field holds.
     */
    private SDKInitStatus initStatus = SDKInitStatus.WAIT_INIT;
    private IXmBeautyManager beautyManager;
    private IXmAudioEffectManager audioEffectManager;

    /**
     * Bound to the main looper, so the timeout and sound-level tasks posted here always run on the
     * UI thread.
     */
    final Handler mainHandler;
    private String appId;
    private String userId = "";
    /**
     * Maps a remote user id to the stream id last added for that user, so each user resolves to
     * one stream. disconnectOtherRoom uses it to find the stream to remove.
     */
    private final Map<String, String> userToStream = new HashMap<>();
    /**
     * Set to false at the start of joinRoom and true once every callback is registered. Both leave
     * paths clear it, and most guards and the call and headset handlers check it.
     */
    boolean started2;
    long startTime;
    String lastInfo;
    private Application app;
    /**
     * Set by joinRoom and read by isHost, startPublishing and the mix builders. Those builders
     * call its getters without a null check, so they need joinRoom to have run first.
     */
    private JoinRoomConfig roomConfig;
    /* 混流配置 */
    private ZegoMixStreamConfig mixStreamConfig;
    /**
     * Cached mix entry for the local stream. updateMixStream builds it once per room, and both
     * leave paths reset it to null.
     */
    private ZegoMixStreamInfo selfMixInfo;
    private ZegoStreamMixer streamMixer;

    private ZegoAudioAux audioAux;
    private ZegoMediaSideInfo mediaSideInfo;
    private ZegoAvConfig avConfig;

    ZegoLiveRoom liveRoom;
    IXmAVEventListener avEventListener;
    IMMessageListener messageListener;

    /**
     * The toggle fields below each keep the state the SDK accepted, not just the state requested.
     * They are only true when the request was true and the SDK call returned true.
     */
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean speakerEnabled = true;
    private boolean loopbackEnabled;
    private boolean previewMirrorEnabled;
    private boolean publishing;

    /**
     * audioOnly starts as true and is put back to true after each leaveRoom, so a fresh session
     * stays audio-only until joinRoom says otherwise.
     */
    public ZegoAvServiceImpl() {
        this.audioOnly = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean frontCameraEnabled;

    private VideoBeautifyType beautifyType = VideoBeautifyType.NONE;

    private boolean testEnv;

    /*用户进房超时检测标记*/
    boolean roomJoinCheckActive;

    /**
     * 本地音频采集声音大小检测标记
     */
    boolean captureSoundLevelEnabled;
    /**
     * Mic state saved when a phone call starts. Null means nothing is saved, and
     * onCallStateChanged then re-applies micEnabled instead.
     */
    private Boolean micBeforeCall;
    /**
     * 检验超时task
     */
    private final Runnable roomJoinTimeoutTask = new JoinTimeoutCheckTask(this);
    /**
     * 本地音频声音大小检测task
     */
    final Runnable soundLevelTask = new SoundLevelCaptureTask(this);
    /*当前是否为纯音频模式*/
    boolean audioOnly;

    /**
     * Each callback object below gets this instance, so SDK events reach the package-private
     * fields and methods such as updateStreams, removeBadStreams and setInitStatus.
     */
    private final IZegoLoginCompletionCallback loginCallback = new LoginCompletionCallback(this);

    private final IZegoRoomCallback roomCallback = new ZegoRoomEventForwarder(this);

    private final IZegoLivePublisherCallback publisherCallback = new PublisherCallbackForwarder(this);

    private final IZegoMixStreamExCallback mixStreamCallback = new MixStreamCallbackForwarder(this);

    /**
     * Remote streams keyed by stream id. Built lazily by updateStreams and set to null on leave.
     * The LinkedHashMap keeps insertion order, which sets the order of getConnectedUsers and of
     * the default mix inputs.
     */
    LinkedHashMap<String, ZegoStreamInfo> remoteStreams;

    private final IZegoLivePlayerCallback playerCallback = new PlayerCallbackForwarder(this);

    private final IZegoAudioRecordCallback2 audioRecordCallback = new AudioRecordCallbackForwarder(this);

    private final IZegoAudioPrepCallback2 audioPrepCallback = new AudioPrepCallbackForwarder(this);

    private final IZegoMediaSideCallback mediaSideCallback = new MediaSideCallbackForwarder(this);

    private final IZegoIMCallback imCallback = new IMCallbackForwarder(this);

    @Override
    public void addPublishCdnUrl(String streamId, String cdnUrl, final IXmPublisherUpdateCdnUrlCallback publisherListener) {
        // An empty stream id or URL, or a missing SDK object, makes this a silent no-op in which
        // publisherListener is never called.
        if (liveRoom != null && !TextUtils.isEmpty(streamId) && !TextUtils.isEmpty(cdnUrl)) {
            liveRoom.addPublishTarget(cdnUrl, streamId, new CdnUrlUpdateCallback(this, publisherListener));
        }
    }

    @Override
    public void connectOtherRoom(String userId, String streamId) {
        // Goes through updateStreams as an add, so the stream is only played and onUserJoin only
        // sent if that stream id is not already tracked.
        updateStreams(true, createStreamInfo(userId, streamId));
    }

    @Override
    public void disconnectOtherRoom(String userId) {
        // If the user has no known stream, the id is null and no entry matches, so updateStreams
        // removes nothing.
        String streamId = getStreamIdByUserId(userId);
        updateStreams(false, createStreamInfo(userId, streamId));
    }

    @Override
    public void enableAudioRecordCallback(XmAudioRecordConfig recordConfig) {
        if (recordConfig == null) {
            return;
        }
        ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
        config.channels = recordConfig.channels;
        // Render keeps the starting value 2, Capture maps to 1, Mix to 4 and any other mask to 0.
        // For example, mask Mix sends config.mask = 4.
        int zegoMask = 2;
        switch (recordConfig.mask) {
            case Capture:
                zegoMask = 1;
                break;
            case Render:
                break;
            case Mix:
                zegoMask = 4;
                break;
            default:
                zegoMask = 0;
                break;
        }
        config.mask = zegoMask;
        config.sampleRate = recordConfig.sampleRate;
        liveRoom.enableSelectedAudioRecord(config);
    }

    @Override
    public void enableAux(boolean enableAux) {
        logObjects(true, "enableAux ", enableAux);
        if (audioAux == null) {
            return;
        }
        // Nothing happens until initRoomConfig has created audioAux. The second log records the
        // SDK's return value next to the request.
        boolean result = audioAux.enableAux(enableAux);
        logObjects(true, "enableAux ", enableAux + ", result: " + result);
    }

    @Override
    public void enableCamera(boolean enable) {
        logObjects(true, "enableCamera ", enable + ", isStart: " + started2);
        if (liveRoom == null) {
            return;
        }
        // Requires both the SDK's success and enable. For example, enableCamera(true) that the SDK
        // rejects leaves cameraEnabled false, and enableCamera(false) always stores false.
        this.cameraEnabled = liveRoom.enableCamera(enable) && enable;
    }

    @Override
    public void enableCameraBeautify(VideoBeautifyType beautifyType) {
        logObjects(true, "enableCameraBeautify ", beautifyType + ", isStart: " + started2);
        if (liveRoom == null) {
            return;
        }
        boolean success = false;
        // Each type maps to a flag set: bit 0 for polish, bit 1 for whiten, bit 2 combined with
        // bit 0 for the skin variant, and 0 for none. The switch has no default, so any other
        // value leaves success false.
        switch (beautifyType) {
            case NONE:
                success = liveRoom.enableBeautifying(0);
                break;
            case POLISH_ONLY:
                success = liveRoom.enableBeautifying(1 << 0);
                break;
            case WHITEN_ONLY:
                success = liveRoom.enableBeautifying(1 << 1);
                break;
            case POLISH_FULL_WHITE:
                success = liveRoom.enableBeautifying(1 | 1 << 1);
                break;
            case POLISH_SKIN_WHITE:
                success = liveRoom.enableBeautifying(1 | 1 << 2);
                break;
        }
        // The stored type changes only when the SDK accepts it, so getCameraBeautifyEnabled
        // reports the last applied setting.
        if (success) {
            this.beautifyType = beautifyType;
        }
    }

    @Override
    public void enableCameraFront(boolean frontCamera) {
        logObjects(true, "enableCameraFront ", frontCamera + ", isStart: " + started2);
        if (liveRoom == null) {
            return;
        }
        frontCameraEnabled = liveRoom.setFrontCam(frontCamera) && frontCamera;
    }

    @Override
    public void enableCaptureSoundLevel(boolean enable) {
        // The flag is stored even when disabling, so soundLevelTask can see it. Disabling also
        // removes any queued run of the task from the main handler.
        captureSoundLevelEnabled = enable;
        if (enable) {
            mainHandler.post(soundLevelTask);
        } else {
            mainHandler.removeCallbacks(soundLevelTask);
        }
    }

    @Override
    public void enableLoopback(boolean enable) {
        logObjects(true, "enableLoopback(返听开关) ", enable);
        if (liveRoom == null) {
            return;
        }
        // Volume is set to 100 after every call, even when turning loopback off or when the SDK
        // rejected the change.
        loopbackEnabled = liveRoom.enableLoopback(enable) && enable;
        liveRoom.setLoopbackVolume(100);
    }

    @Override
    public void enableMic(boolean enable) {
        logObjects(true, "enableMic ", enable + ", isStart: " + started2);
        if (liveRoom == null) {
            return;
        }
        this.micEnabled = liveRoom.enableMic(enable) && enable;
    }

    @Override
    public void enablePreviewMirror(boolean enable) {
        logObjects(true, "enablePreviewMirror ", enable + ", isStart: " + started2);
        if (liveRoom == null) {
            return;
        }
        previewMirrorEnabled = liveRoom.enablePreviewMirror(enable) && enable;
    }

    @Override
    public void enableSpeaker(boolean enable) {
        logObjects(true, "enableSpeaker(静音开关) ", enable);
        if (liveRoom == null) {
            return;
        }
        this.speakerEnabled = liveRoom.enableSpeaker(enable) && enable;
    }

    @Override
    public IXmAudioEffectManager getAudioEffectManager() {
        // Created on first request and reused afterwards. It does not depend on liveRoom, so it
        // can be fetched before init.
        if (audioEffectManager == null) {
            audioEffectManager = new AudioEffectManagerImpl();
        }
        return audioEffectManager;
    }

    @Override
    public IXmBeautyManager getBeautyManager() {
        if (beautyManager == null) {
            beautyManager = new BeautyManagerImpl(this);
        }
        return beautyManager;
    }

    @Override
    public VideoBeautifyType getCameraBeautifyEnabled() {
        return beautifyType;
    }

    @Override
    public boolean getCameraEnabled() {
        return cameraEnabled;
    }

    @Override
    public boolean getCameraFrontEnabled() {
        return frontCameraEnabled;
    }

    @Override
    public int getCaptureSoundLevel() {
        // Delegates to the public readCaptureSoundLevel, which returns 0 without an SDK object or
        // while the mic is off.
        return readCaptureSoundLevel();
    }

    @Override
    public List<IMUser> getConnectedUsers() {
        // Builds a fresh list on each call, in remoteStreams insertion order, copying only id and
        // name. It is empty before any stream has been added or after leaving.
        List<IMUser> connectedUsers = new ArrayList<>();
        if (remoteStreams != null && !remoteStreams.isEmpty()) {
            for (ZegoStreamInfo item : remoteStreams.values()) {
                IMUser user = new IMUser();
                user.userID = item.userID;
                user.userName = item.userName;
                connectedUsers.add(user);
            }
        }
        return connectedUsers;
    }

    @Override
    public SDKInitStatus getInitStatus() {
        if (liveRoom == null) {
            return SDKInitStatus.WAIT_INIT;
        }
        return initStatus;
    }

    @Override
    public int getInitStatusCode() {
        if (liveRoom == null) {
            return SDKInitStatus.WAIT_INIT.getCode();
        }
        return initStatus.getCode();
    }

    @Override
    public boolean getLoopbackEnabled() {
        return loopbackEnabled;
    }

    @Override
    public boolean getMicEnabled() {
        return micEnabled;
    }

    @Override
    public boolean getPreviewMirrorEnabled() {
        return previewMirrorEnabled;
    }

    @Override
    public boolean getSpeakerEnabled() {
        return speakerEnabled;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void init(Application application, InitConfig initConfig, IXmLiveDataCallBack<Integer> callback) {
        // Argument checks throw rather than reporting through the callback. Only a missing userId
        // is tolerated, and it is replaced by an empty string.
        if (application == null) {
            throw new IllegalArgumentException("Application不能为空");
        }
        if (initConfig == null) {
            throw new IllegalArgumentException("XmAVInitConfig不能为空");
        }
        if (TextUtils.isEmpty(initConfig.appId)) {
            throw new IllegalArgumentException("XmAVInitConfig.appId不能为空");
        }
        if (TextUtils.isEmpty(initConfig.appKey)) {
            throw new IllegalArgumentException("XmAVInitConfig.appKey不能为空");
        }
        if (TextUtils.isEmpty(initConfig.userId)) {
            initConfig.userId = "";
        }

        // A repeat call with the same appId and userId after a finished init reports success at
        // once with code 0 and does not touch the SDK again.
        if (TextUtils.equals(appId, initConfig.appId)
                && TextUtils.equals(userId, initConfig.userId)
                && getInitStatus()
                == SDKInitStatus.INIT_DONE) {
            if (callback != null) {
                callback.onSuccess(0);
            }
            return;
        }
        this.app = application;
        this.appId = initConfig.appId;
        userId = initConfig.userId;
        // Static SDK settings must be applied before initSDK, which is why setupSdkContext runs
        // before initSdkWithKey.
        this.setupSdkContext(userId, application);
        this.initSdkWithKey(initConfig.appId, initConfig.appKey, callback);
    }

    @Override
    public boolean isHost() {
        return roomConfig != null && roomConfig.getRole() == Role.ANCHOR;
    }

    @Override
    public boolean isStart() {
        return started2;
    }

    @Override
    public boolean isUserConnected(String userId) {
        return hasUserStream(userId);
    }

    @Override
    public void joinRoom(JoinRoomConfig joinConfig, boolean publishWithAudioOnly) {
        if (liveRoom == null) {
            return;
        }
        roomConfig = joinConfig;
        started2 = false;
        logMessage(true, "joinRoom");
        audioOnly = publishWithAudioOnly;
        // Queues roomJoinTimeoutTask for 15 s before login starts, so a login that never completes
        // still triggers it.
        setRoomJoinTimeoutCheck(true);
        // Role 1 is sent for the anchor and 2 for every other role, based on the config just
        // stored.
        liveRoom.loginRoom(roomConfig.getRoomId(), isHost() ? 1 : 2, loginCallback);
        liveRoom.enableMic(true);
        // These repeat the registrations done in initRoomConfig, because both leave paths set the
        // room, publisher, player, record and prep callbacks to null.
        liveRoom.setZegoRoomCallback(roomCallback);
        liveRoom.setZegoLivePublisherCallback(publisherCallback);
        liveRoom.setZegoLivePlayerCallback(playerCallback);
        liveRoom.setZegoAudioRecordCallback(audioRecordCallback);
        liveRoom.setAudioPrepCallback(audioPrepCallback, createAudioPrepSet());
        liveRoom.setZegoIMCallback(imCallback);
        streamMixer.setMixStreamExCallback(mixStreamCallback);
        // Media-side flags follow the publish mode passed in here, and mediaSideInfo only exists
        // after initRoomConfig.
        enableMediaSide(publishWithAudioOnly, 0);
        liveRoom.setRoomConfig(false, true);
        started2 = true;
    }

    @Override
    public void leaveRoom(boolean stopPublish) {
        stopRoom(stopPublish);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        if (remoteStreams == null || remoteStreams.isEmpty()) {
            return;
        }
        // 遍历副本，移除拉流会修改 remoteStreams
        Iterator<ZegoStreamInfo> it = new ArrayList<>(remoteStreams.values()).iterator();
        while (it.hasNext()) {
            ZegoStreamInfo info = it.next();
            if (info == null) {
                continue;
            }
            updateStreams(!mute, new ZegoStreamInfo[]{info});
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        // Streams are handled whole, so muting remote video is the same as muting remote audio.
        muteAllRemoteAudio(mute);
    }

    @Override
    public void mutePublishStreamAudio(boolean mute) {
        if (liveRoom == null) {
            return;
        }
        // Goes through enableMic, so micEnabled follows the publish mute. For example, mute true
        // stores micEnabled false.
        enableMic(!mute);
        liveRoom.muteAudioPublish(mute);
    }

    @Override
    public void mutePublishStreamVideo(boolean mute) {
        if (liveRoom == null) {
            return;
        }
        liveRoom.muteVideoPublish(mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        if (remoteStreams == null || remoteStreams.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // 遍历副本，移除拉流会修改 remoteStreams
        Iterator<ZegoStreamInfo> it = new ArrayList<>(remoteStreams.values()).iterator();
        while (it.hasNext()) {
            ZegoStreamInfo info = it.next();
            if (info == null) {
                continue;
            }
            if (info.userID.equals(userId)) {
                updateStreams(!mute, new ZegoStreamInfo[]{info});
            }
        }
    }

    @Override
    public void muteRemoteVideo(String userId, boolean mute) {
        muteRemoteAudio(userId, mute);
    }

    @Override
    public void removePublishCdnUrl(String streamId, String cdnUrl, final IXmPublisherUpdateCdnUrlCallback publisherListener) {
        if (liveRoom != null && !TextUtils.isEmpty(streamId) && !TextUtils.isEmpty(cdnUrl)) {
            liveRoom.deletePublishTarget(cdnUrl, streamId, new CdnUrlUpdateCallbackAlt(this, publisherListener));
        }
    }

    @Override
    public boolean sendCustomCommand(IMUser[] userList, String content, final ICustomCommandListener sendCallback) {
        if (liveRoom == null) {
            return false;
        }
        ZegoUser[] zegoUsers = toZegoUsers(userList);
        // Returns the SDK's immediate result. The outcome of delivery arrives later through
        // sendCallback, wrapped in CustomCommandSendCallback.
        return liveRoom.sendCustomCommand(zegoUsers, content, new CustomCommandSendCallback(this, sendCallback));
    }

    @Override
    public void sendMediaSideInfo(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mediaSideInfo == null) {
            return;
        }
        // Uses the platform default charset, UTF-8 on Android, and passes the byte count rather
        // than the character count. For example, a two-character Chinese string sends 6 bytes.
        byte[] info = text.getBytes();
        ByteBuffer buf = ByteBuffer.allocateDirect(info.length);
        buf.put(info);
        mediaSideInfo.sendMediaSideInfo(buf, info.length, false, 0);
    }

    @Override
    public void sendRoomMessage(String message, IMessageSendListener callback) {
        // Sends with category 100 and type 100 through the four-argument overload.
        sendRoomMessage(100, 100, message, callback);
    }

    @Override
    public void sendSEI(String content) {

    }

    @Override
    public void setAuxVolume(int volume) {
        if (audioAux == null) {
            return;
        }
        audioAux.setAuxVolume(volume);
    }

    @Override
    public void setAvEventListener(IXmAVEventListener listener) {
        avEventListener = listener;
    }

    @Override
    public void setCaptureVolume(int volume) {
        if (liveRoom == null) {
            return;
        }
        liveRoom.setCaptureVolume(volume);
    }

    @Override
    public void setLoopbackVolume(int volume) {

    }

    @Override
    public void setMessageListener(IMMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public boolean setPreviewWaterMarkRect(Rect rect) {
        return ZegoLiveRoom.setPreviewWaterMarkRect(rect);
    }

    @Override
    public boolean setPublishWaterMarkRect(Rect rect) {
        return ZegoLiveRoom.setPublishWaterMarkRect(rect);
    }

    @Override
    public void setTestEnv(boolean enableTestEnv) {
        // Kept in a field so setupSdkContext applies the same flag again on the next init.
        testEnv = enableTestEnv;
        ZegoLiveRoom.setTestEnv(testEnv);
    }

    @Override
    public void setVideoAvConfig(VideoAvConfig videoAvConfig) {
        // Passing null clears any custom setting, and startPublishing and initRoomConfig then fall
        // back to VIDEO_FPS and VIDEO_BITRATE.
        if (videoAvConfig == null) {
            this.avConfig = null;
            return;
        }
        ZegoAvConfig config = new ZegoAvConfig(5);
        config.setVideoFPS(videoAvConfig.mVideoFPS);
        config.setVideoBitrate(videoAvConfig.mVideoBitrate);
        config.setVideoCaptureResolution(videoAvConfig.mVideoCaptureResolutionWidth,
                videoAvConfig.mVideoCaptureResolutionHeight);
        config.setVideoEncodeResolution(videoAvConfig.mVideoEncodeResolutionWidth,
                videoAvConfig.mVideoEncodeResolutionHeight);
        this.avConfig = config;
    }

    @Override
    public boolean setVideoMirrorMode(int videoMirrorMode) {
        if (liveRoom == null) {
            return false;
        }
        // Only modes 0 to 3 reach the SDK, each with a second argument of 0. Other values are
        // ignored, and the method returns false on every path.
        if (videoMirrorMode == 0 || videoMirrorMode == 1 || videoMirrorMode == 2 || videoMirrorMode == 3) {
            liveRoom.setVideoMirrorMode(videoMirrorMode, 0);
        }
        return false;
    }

    @Override
    public boolean setViewMode(XmVideoViewMode audioViewMode, String streamId) {
        if (liveRoom == null) {
            return false;
        }
        if (audioViewMode == null || TextUtils.isEmpty(streamId)) {
            return false;
        }
        int zegoViewMode;
        // ScaleAspectFill maps to 1, ScaleToFill to 2, and any other mode to 0.
        switch (audioViewMode) {
            case ScaleAspectFill:
                zegoViewMode = 1;
                break;
            case ScaleToFill:
                zegoViewMode = 2;
                break;
            default:
                zegoViewMode = 0;
                break;
        }
        boolean success = liveRoom.setViewMode(zegoViewMode, streamId);
        return success;
    }

    @Override
    public boolean setWaterMarkImagePath(String path) {
        return ZegoLiveRoom.setWaterMarkImagePath(path);
    }

    @Override
    public void startLocalPreview(View view) {
        if (liveRoom == null) {
            return;
        }
        // The order matters here: view mode, camera and traffic control are set before the view is
        // attached and preview starts.
        liveRoom.setPreviewViewMode(1);
        liveRoom.enableCamera(true);
        liveRoom.enableTrafficControl(3, true);
        liveRoom.setPreviewView(view);
        liveRoom.startPreview();
    }

    @Override
    public void startPlayOtherStreams(List<StreamInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        // Only user and stream ids are copied, so streams added here have no extraInfo.
        // toStreamInfos then treats them as audio-only.
        ZegoStreamInfo[] infos = toZegoStreamInfos(infoList);
        updateStreams(true, infos);
        // Only the anchor rebuilds the mix, after the streams have been added to remoteStreams.
        if (isHost()) {
            updateMixStream();
        }
    }

    @Override
    public void startRemoteView(String streamId, View renderView) {
        if (liveRoom == null || TextUtils.isEmpty(streamId)) {
            return;
        }
        // Plays straight into the given view without adding the stream to remoteStreams, so the
        // stream does not appear in getConnectedUsers or the mix.
        liveRoom.startPlayingStream(streamId, renderView);
        liveRoom.setViewMode(1, streamId);
    }

    @Override
    public void stopLocalPreview() {
        if (liveRoom == null) {
            return;
        }
        liveRoom.stopPreview();
    }

    @Override
    public void stopPlayOtherStreams(List<StreamInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        ZegoStreamInfo[] infos = toZegoStreamInfos(infoList);
        updateStreams(false, infos);
        if (isHost()) {
            updateMixStream();
        }
    }

    @Override
    public void stopRemoteView(String streamId) {
        if (liveRoom == null || TextUtils.isEmpty(streamId)) {
            return;
        }
        liveRoom.stopPlayingStream(streamId);
    }

    @Override
    public void unInit() {
        // micEnabled is reset to true so the next session starts with the mic flag on.
        micEnabled = true;
        if (liveRoom != null) {
            logMessage(false, "unInitSDK");
            liveRoom.unInitSDK();
            // Dropping the reference makes getInitStatus report WAIT_INIT at once, and a later
            // init builds a new SDK object.
            liveRoom = null;
        }
        setRoomJoinTimeoutCheck(false);
        enableCaptureSoundLevel(false);
        avEventListener = null;
        setInitStatus(SDKInitStatus.WAIT_INIT);
    }

    private ZegoExtPrepSet createAudioPrepSet() {
        // Requests 44100 Hz mono, unencoded, with samples left at 0. The same settings are used in
        // joinRoom and initRoomConfig.
        ZegoExtPrepSet set = new ZegoExtPrepSet();
        set.encode = false;
        set.sampleRate = 44100;
        set.channel = 1;
        set.samples = 0;
        return set;
    }

    private String getStreamIdByUserId(String userId) {
        return userToStream.get(userId);
    }

    private void setRoomJoinTimeoutCheck(boolean enable) {
        logMessage(false, "roomJoinTimeoutCheck: " + enable);
        roomJoinCheckActive = enable;
        if (enable) {
            // postDelayed queues another run on each call with true. Passing false removes every
            // queued run of this task.
            mainHandler.postDelayed(roomJoinTimeoutTask, ROOM_JOIN_TIMEOUT_MS);
        } else {
            mainHandler.removeCallbacks(roomJoinTimeoutTask);
        }
    }

    final void startPublishing(boolean publishAudioOnly) {
        if (liveRoom == null) {
            return;
        }
        // Marked first so stopPublishing knows it has a publish to undo, even though the SDK calls
        // come after.
        publishing = true;
        liveRoom.enableCamera(!publishAudioOnly);
        // Flag 2 for the host and 0 for anyone else. roomConfig is read without a null check, so
        // joinRoom must have stored it.
        int publishFlag = isHost() ? 2 : 0;
        liveRoom.setAudioBitrate(AUDIO_BITRATE);
        // 设置视频帧率和码率
        if (avConfig == null) {
            ZegoAvConfig config = new ZegoAvConfig(5);
            config.setVideoFPS(VIDEO_FPS);
            config.setVideoBitrate(VIDEO_BITRATE);
            liveRoom.setAVConfig(config);
        } else {
            liveRoom.setAVConfig(avConfig);
        }

        // The extra info comes from the event listener when one is set and is empty otherwise. The
        // same text reaches other clients as a stream's extraInfo, which toStreamInfos reads as
        // JSON.
        String extraInfo = buildPublishExtraInfo(publishAudioOnly);
        liveRoom.startPublishing(roomConfig.getStreamId(), "publishTitle", publishFlag, extraInfo);
        // The inherited start(app) is paired with the stop() call in both leave paths.
        start(app);
    }

    private String buildPublishExtraInfo(boolean audioOnly) {
        IStreamListener listener = avEventListener;
        if (listener != null) {
            return listener.buildPublishStreamExtraInfo(audioOnly);
        }
        return "";
    }

    private void stopPublishing(boolean stopMix) {
        // Without an active publish or SDK object it only resets the flag, so calling it twice is
        // harmless.
        if (!publishing || liveRoom == null) {
            publishing = false;
            return;
        }
        // 主播停止推流时按需清除混流输入
        if (isHost()) {
            if (stopMix) {
                clearMixInputs();
            }
            liveRoom.enableLoopback(false);
        }
        logMessage(false, "stopPublishing");
        liveRoom.stopPublishing();
        publishing = false;
    }

    /**
     * 更新混流
     */
    final void updateMixStream() {
        if (liveRoom == null) {
            return;
        }
        ZegoMixStreamInfo[] array;
        // 纯音频模式、无监听或无远端流时,构造默认混流数组
        if ((audioOnly || avEventListener == null) || remoteStreams == null || remoteStreams.isEmpty()) {
            int streamCount = remoteStreams != null ? remoteStreams.size() : 0;
            array = new ZegoMixStreamInfo[streamCount + 1];
            if (selfMixInfo == null) {
                selfMixInfo = createMixStreamInfo(roomConfig.getStreamId());
                // For video with a mix config, the self entry covers the whole output. For
                // example, a 720 by 1280 output gives right 720 and bottom 1280, while remote
                // entries keep the 0..1 rectangle.
                if (!audioOnly && roomConfig.getMixConfig() != null) {
                    selfMixInfo.right = roomConfig.getMixConfig().outputWidth;
                    selfMixInfo.bottom = roomConfig.getMixConfig().outputHeight;
                }
            }
            array[0] = selfMixInfo;
            if (streamCount > 0) {
                int i = 1;
                for (String item : remoteStreams.keySet()) {
                    array[i++] = createMixStreamInfo(item);
                }
            }
        } else {
            // For a video mix with remote streams, the listener gives the full layout for the
            // local stream and each remote one, and its rectangles are copied field by field.
            MixStreamLayoutInfo[] tmp = avEventListener.getMixStreamInfo(new StreamInfo(roomConfig.getUserId(), roomConfig.getStreamId(), audioOnly), toStreamInfos(remoteStreams.values()));
            array = new ZegoMixStreamInfo[tmp.length];
            for (int i = 0; i < tmp.length; i++) {
                MixStreamLayoutInfo info = tmp[i];
                ZegoMixStreamInfo zegoMixStreamInfo = new ZegoMixStreamInfo();
                zegoMixStreamInfo.streamID = info.streamID;
                zegoMixStreamInfo.top = info.top;
                zegoMixStreamInfo.bottom = info.bottom;
                zegoMixStreamInfo.left = info.left;
                zegoMixStreamInfo.right = info.right;
                array[i] = zegoMixStreamInfo;
            }
        }
        // Stored so clearMixInputs can resend the same output settings with an empty input list
        // later.
        mixStreamConfig = createMixConfig(array);
        logObjects(true, "updateMixInputStreams infos.length :", array.length + "\n" + mixStreamConfig.outputAudioBitrate);
        if (this.streamMixer != null) {
            // The mix is keyed by room id. A missing mixer is only logged, and the stored config
            // stays in place.
            streamMixer.mixStreamEx(mixStreamConfig, roomConfig.getRoomId());
        } else {
            logMessage(true, "混流失败 mZegoStreamMixer 为空");
        }
    }

    /**
     * 配置房间参数
     */
    final void initRoomConfig() {
        if (liveRoom == null) {
            return;
        }
        // Must run after init has created liveRoom. It creates the mixer, aux and media-side
        // objects that joinRoom and the aux and media-side methods rely on.
        startTime = System.currentTimeMillis();
        //创建混流实例
        streamMixer = new ZegoStreamMixer();
        //创建音效实例
        audioAux = new ZegoAudioAux();
        //创建媒体次要信息实例
        mediaSideInfo = new ZegoMediaSideInfo();

        //开启回声消除
        liveRoom.enableAEC(true);
        // Echo cancellation stays on with a headset, and noise suppression and DTX are turned on
        // along with latency mode 2 before any publish.
        liveRoom.enableAECWhenHeadsetDetected(true);
        liveRoom.enableNoiseSuppress(true);
        liveRoom.enableDTX(true);
        liveRoom.setLatencyMode(2);
        // 设置视频帧率和码率
        if (avConfig == null) {
            ZegoAvConfig config = new ZegoAvConfig(5);
            config.setVideoFPS(VIDEO_FPS);
            config.setVideoBitrate(VIDEO_BITRATE);
            liveRoom.setAVConfig(config);
        } else {
            liveRoom.setAVConfig(avConfig);
        }
        // 设置关键帧间隔
        liveRoom.setVideoKeyFrameInterval(3);
        liveRoom.setZegoRoomCallback(roomCallback);
        liveRoom.setZegoLivePublisherCallback(publisherCallback);
        liveRoom.setZegoLivePlayerCallback(playerCallback);
        liveRoom.setZegoAudioRecordCallback(audioRecordCallback);
        liveRoom.setAudioPrepCallback(audioPrepCallback, createAudioPrepSet());
        liveRoom.setZegoIMCallback(imCallback);
        streamMixer.setMixStreamExCallback(mixStreamCallback);
    }

    /**
     * 清除混流输入
     */
    private void clearMixInputs() {
        if (mixStreamConfig != null && streamMixer != null && roomConfig != null) {
            // Keeps the last output settings but sends no inputs, so the mix keyed by this room id
            // is sent out again with an empty input list.
            mixStreamConfig.inputStreamList = new ZegoMixStreamInfo[0];
            streamMixer.mixStreamEx(mixStreamConfig, roomConfig.getRoomId());
        }
    }

    /**
     * 停止播放当前房间所有流
     */
    private void stopAllPlayingStreams() {
        if (liveRoom == null) {
            return;
        }
        if (remoteStreams != null && !remoteStreams.isEmpty()) {
            // Only the SDK playback is stopped here. The map itself is cleared afterwards by the
            // leave path that called this.
            for (String streamId : remoteStreams.keySet()) {
                logMessage(false, "stopPlayingStream");
                liveRoom.stopPlayingStream(streamId);
            }
        }
    }

    @Override
    public void leaveRoom(boolean stopPublish, boolean backgroundActive) {
        // Does nothing unless joinRoom finished. Afterwards it puts audioOnly back to true for the
        // next session.
        if (started2) {
            leaveRoomInternal(stopPublish, backgroundActive);
            audioOnly = true;
        }
    }

    private void leaveRoomInternal(boolean stopPublish, boolean backgroundActive) {
        if (started2) {
            logMessage(true, "stopPublish, stopMix? " + stopPublish);
        }
        if (liveRoom != null) {
            // stopPublish doubles as the flag for clearing the mix inputs, which applies only to
            // the host.
            stopPublishing(stopPublish);
            stopAllPlayingStreams();
            if (audioAux != null) {
                audioAux.enableAux(false);
            }
            liveRoom.enableLoopback(false);
            liveRoom.logoutRoom();
            logMessage(false, "logoutRoom");
            // Unlike stopRoom, this passes the caller's backgroundActive flag to the media side,
            // and aux is only disabled when the SDK object exists.
            disableMediaSide(backgroundActive, 0);
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            liveRoom.setAudioPrepCallback(null, null);
        }
        // State is reset even when liveRoom is null, so listeners always receive onLeaveRoom(0).
        started2 = false;
        roomJoinCheckActive = false;
        remoteStreams = null;
        selfMixInfo = null;
        mixStreamConfig = null;
        userToStream.clear();
        stop();
        if (avEventListener != null) {
            avEventListener.onLeaveRoom(0);
        }
    }

    @Override
    public void sendRoomMessage(int category, int type, String message, IMessageSendListener callback) {
        if (liveRoom == null) {
            return;
        }
        // The SDK result is passed to the caller's listener through RoomMessageSendCallback.
        // Without an SDK object the message is dropped and the callback is never called.
        liveRoom.sendRoomMessage(category, type, message, new RoomMessageSendCallback(this, callback));
    }

    boolean isCurrentRoomId(String roomId) {
        // String.valueOf turns whatever getRoomId returns into text, so a room id arriving as a
        // string from a callback can be compared to it.
        return roomConfig != null && String.valueOf(roomConfig.getRoomId()).equals(roomId);
    }

    private boolean isCurrentStreamId(String streamId) {
        // Same comparison as isCurrentRoomId, made against the configured publish stream id.
        return roomConfig != null && String.valueOf(roomConfig.getStreamId()).equals(streamId);
    }

    /**
     * 停止房间
     *
     * @param stopPublish 是否停止混流
     */
    private void stopRoom(boolean stopPublish) {
        if (liveRoom != null) {
            stopPublishing(stopPublish);
            stopAllPlayingStreams();
            liveRoom.enableLoopback(false);
            liveRoom.logoutRoom();
            // Always passes true to the media side, whereas leaveRoomInternal passes the caller's
            // backgroundActive flag.
            disableMediaSide(true, 0);
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            liveRoom.setAudioPrepCallback(null, null);
        }
        // Aux is turned off even when liveRoom is already null, as long as initRoomConfig created
        // it.
        if (audioAux != null) {
            audioAux.enableAux(false);
        }
        started2 = false;
        roomJoinCheckActive = false;
        remoteStreams = null;
        selfMixInfo = null;
        mixStreamConfig = null;
        userToStream.clear();
        stop();
        if (avEventListener != null) {
            avEventListener.onLeaveRoom(0);
        }
    }

    private void setupSdkContext(String userId, Application application) {
        // Every setting here is static. The user id serves as both id and name, and testEnv is
        // applied again so a setTestEnv call made earlier still takes effect.
        ZegoLiveRoom.setSDKContext(new SDKContextProvider(this, application));
        ZegoLiveRoom.setUser(userId, userId);
        ZegoLiveRoom.setTestEnv(testEnv);
        ZegoLiveRoom.setVerbose(true);
        ZegoLiveRoom.setConfig("video_bframe_encode=true");
        ZegoLiveRoom.setConfig("video_check_poc=false");
        ZegoLiveRoom.requireHardwareDecoder(true);
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.setAudioDeviceMode(3);
    }

    private int validateInitParams(String appId, String appKey) {
        try {
            // The app id must parse as a long, or error 20000002 is returned. An empty key returns
            // 20000003. For example, "12345" passes and "abc" fails.
            Long.parseLong(appId);
        } catch (Exception e) {
            e.printStackTrace();
            return 20000002;
        }
        if (TextUtils.isEmpty(appKey)) {
            return 20000003;
        }
        return 0;
    }

    private void initSdkWithKey(String appId, String appKey, IXmLiveDataCallBack<Integer> callback) {
        final int paramCheckResult = validateInitParams(appId, appKey);
        if (paramCheckResult != 0) {
            if (callback != null) {
                callback.onError(paramCheckResult, "Init Params Illegal!");
            }
            return;
        }

        final long appID = Long.parseLong(appId);
        byte[] appKeys = null;
        try {
            // ISO-8859-1 maps each character to one byte, so a key of n characters gives n bytes.
            appKeys = appKey.getBytes(Charset.forName("ISO-8859-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appKeys == null) {
            if (callback != null) {
                callback.onError(20000003, "Init AppKey Illegal!");
            }
            return;
        }
        // An existing SDK object is reused, so a second init with different ids runs initSDK again
        // on the same instance.
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        // The result reaches the caller through InitSdkCallback, which also gets this instance.
        liveRoom.initSDK(appID, appKeys, new InitSdkCallback(this, callback));
    }

    @Override
    public void onCallStateChanged(boolean isCallActive) {
        logMessage(false, "ZegoAVImpl onPhoneCallState isCalling:" + isCallActive);
        // Ignored unless a room has been joined. For example, with the mic on, a call stores
        // micBeforeCall = true and turns the mic off. When the call ends, the mic goes back on and
        // the saved value is cleared.
        if (isStart()) {
            if (isCallActive) {
                micBeforeCall = micEnabled;
                enableMic(false);
            } else {
                if (micBeforeCall != null) {
                    enableMic(micBeforeCall);
                    micBeforeCall = null;
                } else {
                    enableMic(micEnabled);
                }
            }
            // The speaker is off during a call and back on when the call ends, whatever its state
            // before.
            enableSpeaker(!isCallActive);
        }
    }

    /**
     * 耳机热拔插事件回调
     *
     * @param isHeadPlug 是否已经插上耳机
     */
    @Override
    public void onHeadsetPlugChanged(boolean isHeadPlug) {
        logMessage(false, "ZegoAVImpl onHeadSetPlug  isHeadSetOn: " + isHeadPlug);
        if (isStart()) {
            if (!isHeadPlug) {
                // Loopback is turned off in the SDK only; loopbackEnabled is kept so that
                // plugging the headset back in turns loopback on again.
                if (liveRoom != null) {
                    liveRoom.enableLoopback(false);
                }
            } else {
                // Loopback comes back only if it was on before the unplug. Audio is moved off the
                // built-in speaker first if the speakerphone is active.
                if (loopbackEnabled) {
                    if (AbsHeadSetAndPhoneCallMonitor.isSpeakerphoneOn(app)) {
                        setSpeakerDevice(false);
                    }
                    enableLoopback(true);
                }
            }
        }
    }

    void setInitStatus(SDKInitStatus initStatus) {
        this.initStatus = initStatus;
    }

    private List<StreamInfo> toStreamInfos(Collection<ZegoStreamInfo> values) {
        // Returns null rather than an empty list for no streams. That null is what updateMixStream
        // passes to the listener when it has nothing to add.
        if (values == null || values.isEmpty()) {
            return null;
        }

        List<StreamInfo> result = new ArrayList<>();
        for (ZegoStreamInfo item : values) {
            // A stream counts as audio-only unless its extraInfo JSON sets isOnlyAudio. For
            // example, {"isOnlyAudio":false} gives false, while empty or broken JSON gives true.
            if (TextUtils.isEmpty(item.extraInfo)) {
                result.add(new StreamInfo(item.userID, item.streamID, true));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(item.extraInfo);
                    result.add(new StreamInfo(item.userID, item.streamID, jsonObject.optBoolean("isOnlyAudio", true)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.add(new StreamInfo(item.userID, item.streamID, true));
                }
            }
        }
        return result;
    }

    @Override
    public IXmAVService getXmAVService() {
        return this;
    }

    private ZegoMixStreamConfig createMixConfig(ZegoMixStreamInfo[] infos) {
        ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        config.inputStreamList = infos;
        config.outputAudioBitrate = AUDIO_BITRATE;
        // There is exactly one output, a URL target built from the configured mix id.
        ZegoMixStreamOutput[] outputs = new ZegoMixStreamOutput[1];
        outputs[0] = new ZegoMixStreamOutput();
        outputs[0].isUrl = true;
        outputs[0].target = roomConfig.getMixId();
        config.outputList = outputs;
        // Audio-only mixes send fixed small video settings, a 2 by 2 frame at 1 fps, along with
        // the 131072 bps audio bitrate.
        if (audioOnly) {
            config.outputRateControlMode = 0;
            config.outputBitrate = 1;
            config.outputQuality = 23;
            config.outputAudioConfig = 1;
            config.outputFps = 1;
            config.outputWidth = 2;
            config.outputHeight = 2;
        } else {
            MixStreamConfig mixConfig = roomConfig.getMixConfig();
            // Without a mix config, the video output settings keep the new config's defaults. With
            // one, its audio bitrate replaces AUDIO_BITRATE.
            if (mixConfig != null) {
                config.outputRateControlMode = mixConfig.outputRateControlMode;
                config.outputBitrate = mixConfig.outputBitrate;
                config.outputQuality = mixConfig.outputQuality;
                config.outputAudioConfig = mixConfig.outputAudioConfig;
                config.outputFps = mixConfig.outputFps;
                config.outputWidth = mixConfig.outputWidth;
                config.outputHeight = mixConfig.outputHeight;
                config.outputAudioBitrate = mixConfig.outputAudioBitrate;
            }
            // Pass-through is used only when there is a single input, which is the local stream
            // with no remote streams.
            if (infos.length > 1) {
                config.singleStreamPassThrough = false;
            } else {
                config.singleStreamPassThrough = true;
            }
        }
        return config;
    }

    private ZegoMixStreamInfo createMixStreamInfo(String streamId) {
        ZegoMixStreamInfo info = new ZegoMixStreamInfo();
        info.streamID = streamId;
        // A 0..1 rectangle. updateMixStream widens it only for the self entry, and only in video
        // mode.
        info.top = 0;
        info.bottom = 1;
        info.left = 0;
        info.right = 1;
        return info;
    }

    /**
     * 更新拉流/移除拉流
     *
     * @param isPlay      true 拉流 false 移除拉流
     * @param streamInfos 对应流
     */
    void updateStreams(boolean isPlay, ZegoStreamInfo[] streamInfos) {
        if (liveRoom == null) {
            return;
        }
        if (remoteStreams == null) {
            remoteStreams = new LinkedHashMap<>();
        }
        if (isPlay) {
            // A null array counts as empty. The first null element ends the loop, so later entries
            // in the same array are skipped.
            int length = streamInfos != null ? streamInfos.length : 0;
            for (int i = 0; i < length; i++) {
                ZegoStreamInfo streamInfo = streamInfos[i];
                if (streamInfo == null) {
                    break;
                }
                logObjects(false, "onStreamUpdated ADD ", " streamID:", streamInfo.streamID);
                // Stream ids that are already tracked are skipped, so repeated add events do not
                // replay a stream or send a second onUserJoin.
                if (!remoteStreams.containsKey(streamInfo.streamID)) {
                    remoteStreams.put(streamInfo.streamID, streamInfo);
                    userToStream.put(streamInfo.userID, streamInfo.streamID);
                    // Auto-play needs a listener that does not forbid it, so with no listener set
                    // the stream is tracked but not played.
                    if (avEventListener != null && !avEventListener.isForbidAutoStreamPlay()) {
                        liveRoom.startPlayingStream(streamInfo.streamID, null);
                    }
                    liveRoom.setViewMode(1, streamInfo.streamID);
                    if (avEventListener != null) {
                        avEventListener.onUserJoin(streamInfo.userID, streamInfo.streamID, streamInfo.extraInfo);
                    }
                }
            }
        } else {
            int length = streamInfos != null ? streamInfos.length : 0;
            for (int i = 0; i < length; i++) {
                ZegoStreamInfo streamInfo = streamInfos[i];
                if (streamInfo == null) {
                    break;
                }
                logObjects(false, "onStreamUpdated DEL ", " streamID:", streamInfo.streamID);
                // Only tracked ids are removed, and each removal stops playback and sends
                // onUserLeave once.
                if (remoteStreams.containsKey(streamInfo.streamID)) {
                    remoteStreams.remove(streamInfo.streamID);
                    userToStream.remove(streamInfo.userID);
                    liveRoom.stopPlayingStream(streamInfo.streamID);
                    if (avEventListener != null) {
                        avEventListener.onUserLeave(streamInfo.userID, streamInfo.streamID, streamInfo.extraInfo);
                    }
                }
            }
        }
    }

    public boolean hasUserStream(String userId) {
        // Scans every tracked stream and compares user ids, so it is false before any stream is
        // added or after leaving.
        int streamsCount = remoteStreams != null ? remoteStreams.size() : 0;
        if (streamsCount > 0) {
            for (Map.Entry<String, ZegoStreamInfo> entry : remoteStreams.entrySet()) {
                ZegoStreamInfo streamInfo = entry.getValue();
                if (streamInfo != null && streamInfo.userID.equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    void removeBadStreams(List<String> streamIds) {
        if (liveRoom == null) {
            return;
        }
        if (remoteStreams == null) {
            return;
        }
        if (streamIds == null || streamIds.isEmpty()) {
            return;
        }
        for (String streamID : streamIds) {
            logObjects(true, "onStreamUpdated DEL (deleteBadStreams) ", " streamID:", streamID);
            // Ids that are not tracked are skipped. Tracked ones are stopped and reported through
            // onUserLeave.
            if (remoteStreams.containsKey(streamID)) {
                ZegoStreamInfo streamInfo = remoteStreams.get(streamID);
                remoteStreams.remove(streamID);
                if (streamInfo != null) {
                    liveRoom.stopPlayingStream(streamInfo.streamID);
                    if (avEventListener != null) {
                        avEventListener.onUserLeave(streamInfo.userID, streamInfo.streamID, streamInfo.extraInfo);
                    }
                }
            }
        }
    }

    private ZegoStreamInfo[] toZegoStreamInfos(List<StreamInfo> infoList) {
        // Only ids are copied. extraInfo stays at the SDK object's default value.
        ZegoStreamInfo[] streamInfos = new ZegoStreamInfo[infoList.size()];
        int index = 0;
        for (StreamInfo info : infoList) {
            ZegoStreamInfo streamInfo = new ZegoStreamInfo();
            streamInfo.userID = info.userId;
            streamInfo.streamID = info.streamId;

            streamInfos[index] = streamInfo;
            index++;
        }
        return streamInfos;
    }

    private ZegoStreamInfo[] createStreamInfo(String userId, String streamId) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = userId;
        info.streamID = streamId;
        return new ZegoStreamInfo[]{
                info
        };
    }

    public void setSpeakerDevice(boolean isSpeaker) {
        logObjects(true, "setSpeakerDevice(播放设备选择) ", isSpeaker);
        if (liveRoom == null) {
            return;
        }
        // false moves playback off the built-in speaker, which the headset handler uses before
        // turning loopback back on.
        liveRoom.setBuiltInSpeakerOn(isSpeaker);
    }

    private void logInfo(String message) {
        logMessage(false, message);
    }

    private void enableMediaSide(boolean onlyAudioPublish, int flag) {
        if (mediaSideInfo != null) {
            // Turned on with the publish mode flag, and the callback is attached with it.
            // disableMediaSide turns both off again.
            mediaSideInfo.setMediaSideFlags(true, onlyAudioPublish, flag);
            mediaSideInfo.setZegoMediaSideCallback(mediaSideCallback);
        }
    }

    private void disableMediaSide(boolean backgroundActive, int flag) {
        if (mediaSideInfo != null) {
            mediaSideInfo.setMediaSideFlags(false, backgroundActive, flag);
            mediaSideInfo.setZegoMediaSideCallback(null);
        }
    }

    /**
     * Null before init and after unInit.
     */
    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public int readCaptureSoundLevel() {
        if (liveRoom == null) {
            return 0;
        }
        if (micEnabled) {
            // The SDK's float level is cut to an int. For example, 37.8 becomes 37.
            float captureSoundLevel = liveRoom.getCaptureSoundLevel();
            logInfo("ent_player , getCaptureSoundLevel: " + captureSoundLevel);
            return (int) captureSoundLevel;
        }
        return 0;
    }

    void logObjects(boolean printStackTrace, Object... message) {
        Logger2.logObjects(printStackTrace, message);
    }

    void logMessage(boolean printLog, String message) {
        Logger2.logMessage(printLog, message);
    }

    private ZegoUser[] toZegoUsers(IMUser[] userList) {
        // Null or empty input gives an empty array, so sendCustomCommand still passes a non-null
        // user list.
        if (userList == null || userList.length == 0) {
            return new ZegoUser[0];
        }
        ZegoUser[] zegoUsers = new ZegoUser[userList.length];
        for (int i = 0; i < userList.length; i++) {
            ZegoUser zegoUser = new ZegoUser();
            IMUser user = userList[i];
            zegoUser.userID = user.userID;
            zegoUser.userName = user.userName;
            zegoUsers[i] = zegoUser;
        }
        return zegoUsers;
    }

    public static IMUserState[] toIMUserStates(ZegoUserState[] userState) {
        // Null or empty input returns null, and null elements become empty IMUserState objects, so
        // the array length always matches the input.
        if (userState == null || userState.length == 0) {
            return null;
        }
        IMUserState[] states = new IMUserState[userState.length];
        for (int i = 0; i < userState.length; i++) {
            states[i] = toIMUserState(userState[i]);
        }
        return states;
    }

    private static IMUserState toIMUserState(ZegoUserState zegoUserState) {
        if (zegoUserState == null) {
            return new IMUserState();
        }
        IMUserState state = new IMUserState();
        state.roomRole = zegoUserState.roomRole;
        state.updateFlag = zegoUserState.updateFlag;
        state.userID = zegoUserState.userID;
        state.userName = zegoUserState.userName;
        return state;
    }

    IMRoomMessage[] toIMRoomMessages(ZegoRoomMessage[] messages) {
        // Same rules as toIMUserStates: null for no messages, and an empty IMRoomMessage for each
        // null entry.
        if (messages == null || messages.length == 0) {
            return null;
        }
        IMRoomMessage[] imMessages = new IMRoomMessage[messages.length];
        for (int i = 0; i < messages.length; i++) {
            imMessages[i] = toIMRoomMessage(messages[i]);
        }
        return imMessages;
    }

    private IMRoomMessage toIMRoomMessage(ZegoRoomMessage zegoRoomMessage) {
        if (zegoRoomMessage == null) {
            return new IMRoomMessage();
        }
        IMRoomMessage message = new IMRoomMessage();
        message.fromUserID = zegoRoomMessage.fromUserID;
        message.fromUserName = zegoRoomMessage.fromUserName;
        message.messageID = zegoRoomMessage.messageID;
        message.content = zegoRoomMessage.content;
        message.messageType = zegoRoomMessage.messageType;
        message.messageCategory = zegoRoomMessage.messageCategory;
        message.messagePriority = zegoRoomMessage.messagePriority;
        return message;
    }

}

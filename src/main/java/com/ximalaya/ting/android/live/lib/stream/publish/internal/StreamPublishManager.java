/*
 * Runs one voice live-room session on the ZegoLiveRoom SDK: it logs into a channel, publishes the
 * local microphone and plays other members' streams. For the host it also asks the stream mixer to
 * combine all of those streams into one output. Calls are expected in this order: init stores the
 * channel info and callback, onStart creates the SDK, registers this object for its callbacks and
 * logs in, and onLoginCompletion starts publishing and playing. stopPublish or release tears the
 * session down. The played streams live in streamInfos, keyed by stream id, and updateStreams,
 * removeBadStreams, the mixer and the user-list methods all share that map. Captured audio passes
 * through onAudioPrep, which can reshape it with a voice filter and cut it back to the original
 * frame size through a PCM pool.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.model.live.music.PcmDataPool;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.IPhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.PhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.codec.PayloadCodec;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;
import com.ximalaya.ting.android.liveav.lib.data.IMRoomMessage;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.IMUserState;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.zego.zegoavkit2.audioaux.IZegoAudioAuxCallbackEx;
import com.zego.zegoavkit2.audioaux.ZegoAudioAux;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.entities.AuxDataEx;
import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the room, publisher, player, audio-record, audio-prep, login, media-side, IM, aux and
 * mixer callback interfaces, so one object receives every SDK event. onStart registers it.
 * stopPublish detaches the room, publisher, player, record, prep and media-side registrations.
 */
public class StreamPublishManager
        implements IPhoneCallNetworkAndHeadSetStateMonitor, IStreamPublishManager,
        IZegoRoomCallback,
        IZegoLivePublisherCallback,
        IZegoLivePlayerCallback, IZegoAudioRecordCallback,
        IZegoAudioPrepCallback2,
        IZegoLoginCompletionCallback,
        IZegoMediaSideCallback,
        IZegoIMCallback,
        IZegoAudioAuxCallbackEx,
        IZegoMixStreamExCallback {

    /**
     * Passed to onStartResult when onStart ends without an SDK instance, for example because
     * initSdk found no user id or nickname.
     */
    public static final int ERROR_ROOM_NOT_READY = 12;

    public static final int ERROR_ALT_CODE = 13;

    /**
     * onMixStreamExConfigUpdate treats either of these two mixer error codes as missing input
     * streams: it drops the listed streams and rebuilds the mix.
     */
    public static final int ERROR_MIX_INPUT_NOT_EXIST = 150;
    public static final int ERROR_MIX_INPUT_NOT_EXIST_EX = 82000150;
    /**
     * 128 * 1024 = 131072. It is used both as the publish audio bitrate and as the mixed output's
     * audio bitrate.
     */
    private static final int DEFAULT_BITRATE = 128 * 1024;

    private final Handler mainHandler;
    /**
     * Stream id of the most recent failed play. While it is non-null, every later
     * onPlayStateUpdate is logged as a reported message, successful ones included.
     */
    private String playErrorStreamId;
    /**
     * Set in onStart. onPublishStateUpdate uses it to log how many milliseconds passed before
     * publishing succeeded.
     */
    private long startTime;
    /**
     * True while a login request is outstanding. setJoinTimeoutCheck keeps it paired with the
     * posted timeout task, and stopPublish resets it to false.
     */
    boolean joiningRoom;
    /**
     * Set by startPublish and cleared by stopPublishing. stopPublishing calls the SDK's stop only
     * while this is true.
     */
    private boolean isPublishing;
    /**
     * Becomes true only after onStart has configured the SDK and requested login. It gates
     * enableMic, the voice-filter path, headset and phone handling, and whether release calls
     * stopPublish.
     */
    boolean started;
    /**
     * Remembers the last enableAudioPrep request, so a repeated call with the same value skips the
     * SDK.
     */
    private boolean audioPrepEnabled;
    /**
     * 耳返开关
     */
    private boolean loopbackEnabled;
    /**
     * 麦克风是否开启
     */
    private boolean micEnabled = true;
    /**
     * One instance is reused for every post and removal, so removeCallbacks in setJoinTimeoutCheck
     * cancels exactly the pending timeout.
     */
    private Runnable joinTimeoutTask;
    public final String logTag = "StreamPublishManager";
    /**
     * Created in onStart and released in stopPublish. It buffers filtered PCM so processAudioFrame
     * can return frames of the input's exact length.
     */
    private PcmDataPool pcmPool;
    /**
     * Created lazily as a ConcurrentHashMap by updateStreams and set to null by stopPublish, so
     * every reader checks for null first.
     */
    private Map<String, ZegoStreamInfo> streamInfos;
    /**
     * Cross-room partner streams, keyed by partner uid. They are also played through streamInfos.
     * This separate map lets stopPlayMultiRoomStream find and stop only them.
     */
    private LongSparseArray<ZegoStreamInfo> multiRoomStreams;
    /**
     * Marked volatile so a filter set through setVocalFilter is seen by processAudioFrame without
     * locking. Only CHILDLIKE_VOICE and ROBOT change the audio.
     */
    private volatile VocalFilter vocalFilter = VocalFilter.NONE;
    private PhoneCallNetworkAndHeadSetStateMonitor phoneStateMonitor;
    IPublishCallback publishCallback;
    private IMMessageListener messageListener;
    ZegoLiveRoom zegoLiveRoom;
    private IMediaSideInfoManager mediaSideInfoManager;
    /**
     * Native processors used by processVoiceFilter for ROBOT and CHILDLIKE_VOICE. stopPublish
     * releases and nulls both. When the matching one is null, its filter leaves the frame
     * unchanged.
     */
    IRecordFunctionAction.IVoiceMorph voiceMorph;
    IRecordFunctionAction.ISolaFs solaFs;
    private CommonStreamSdkInfo sdkInfo;
    /**
     * Parsed from sdkInfo.mSdkAppId by init. It is -1 when that text is empty or not a number. It
     * is passed to initSDK together with the decoded sdkAppKey.
     */
    private long sdkAppId;
    private byte[] sdkAppKey;
    private IPublishUserInfo userInfo;
    private ZegoAudioAux audioAux;
    private ZegoMediaSideInfo mediaSideInfo;
    private ZegoMixStreamConfig mixConfig;
    private ZegoStreamMixer streamMixer;
    /**
     * Mix input for the local stream. updateMixInputs builds it the first time and reuses it as
     * element 0 of every mix request.
     */
    private ZegoMixStreamInfo selfMixInput;
    private static final long ROOM_JOIN_TIMEOUT_MS = 15000;

    /**
     * Builds only the main-thread handler and the timeout task. Everything that touches the SDK
     * waits for init and onStart.
     */
    public StreamPublishManager(IMediaSideInfoManager manager) {
        mainHandler = new Handler(Looper.getMainLooper());
        joinTimeoutTask = new RoomJoinTimeoutRunnable(this);
        this.mediaSideInfoManager = manager;
    }

    /**
     * Raw, unencoded PCM at 44100 Hz with one channel and samples left at 0. enableAudioPrep
     * builds the same values.
     */
    private ZegoExtPrepSet createAudioPrepSet() {
        ZegoExtPrepSet mPrepSet = new ZegoExtPrepSet();
        mPrepSet.encode = false;
        mPrepSet.sampleRate = 44100;
        mPrepSet.channel = 1;
        mPrepSet.samples = 0;
        return mPrepSet;
    }

    /**
     * Called after a successful login. It needs both the SDK and sdkInfo, publishes audio only
     * (the camera is off), and creates and registers a new phone, network and headset monitor with
     * this object as its listener.
     */
    private void startPublish() {
        if (zegoLiveRoom != null && sdkInfo != null) {
            isPublishing = true;
            zegoLiveRoom.enableCamera(false);
            // The host publishes with role value 2 and everyone else with 0; the SDK receives
            // these values unchanged.
            final int targetRole = isHost() ? 2 : 0;
            zegoLiveRoom.setAudioBitrate(DEFAULT_BITRATE);
            zegoLiveRoom.startPublishing(sdkInfo.mStreamId, "publishTitle", targetRole);

            phoneStateMonitor = new PhoneCallNetworkAndHeadSetStateMonitor(this);
            phoneStateMonitor.registerReceiver();
        }
    }

    /**
     * Reuses the last mixConfig but gives it an empty input list, and sends it to the channel.
     * stopPublishing calls this only for the host when all is true.
     */
    private void resetMixInputs() {
        if (mixConfig != null && streamMixer != null && sdkInfo != null) {
            mixConfig.inputStreamList = new ZegoMixStreamInfo[]{};
            streamMixer.mixStreamEx(mixConfig, sdkInfo.mChannelName);
        }
    }

    /**
     * Runs only when the channel has a singleMixId. It asks the SDK to also push this stream to
     * that target. The call's boolean result is only logged.
     */
    private void tryAddPublishTarget() {
        if (zegoLiveRoom != null && sdkInfo != null && !TextUtils.isEmpty(sdkInfo.singleMixId)) {
            XmLogger2.info(logTag, "tryAddPublishTarget, singleMixId = " + sdkInfo.singleMixId);
            boolean result = zegoLiveRoom.addPublishTarget(sdkInfo.singleMixId, sdkInfo.mStreamId, new AddPublishTargetCallback(this));
            XmLogger2.info(logTag, "addPublishTargetSuccess = " + result);
        }
    }

    /**
     * Counterpart of tryAddPublishTarget with the same conditions. stopPublish calls it so the
     * extra target is removed before logout.
     */
    private void tryDeletePublishTarget() {
        if (zegoLiveRoom != null && sdkInfo != null && !TextUtils.isEmpty(sdkInfo.singleMixId)) {
            XmLogger2.info(logTag, "tryDeletePublishTarget, singleMixId = " + sdkInfo.singleMixId);
            zegoLiveRoom.deletePublishTarget(sdkInfo.singleMixId, sdkInfo.mStreamId, new DeletePublishTargetCallback(this));
        }
    }

    /**
     * Stops every stream in streamInfos but leaves the map as it is. stopPublish sets the map to
     * null afterwards.
     */
    private void stopPlayingAllStreams() {
        if (zegoLiveRoom == null) {
            return;
        }

        if (streamInfos != null && !streamInfos.isEmpty()) {
            for (String streamId : streamInfos.keySet()) {
                logMessage(false, "stopPlayingStream");
                zegoLiveRoom.stopPlayingStream(streamId);
            }
        }
    }

    private void destroySdk() {
        // Resets micEnabled to true so the next onStart, which calls enableMic(micEnabled), begins
        // with the microphone on. Dropping the SDK reference makes initSdk build a new one.
        micEnabled = true;
        logMessage(false, "unInit");
        if (zegoLiveRoom != null) {
            logMessage(false, "unInitSDK");
            zegoLiveRoom.unInitSDK();
            zegoLiveRoom = null;
        }
    }

    @Override
    public void enableAux(boolean enable) {
        logMessage(true, "enableAux ", enable);
        if (audioAux == null) {
            return;
        }
        // The SDK's boolean result is logged and not returned to the caller.
        boolean enableAux = audioAux.enableAux(enable);
        logMessage(true, "enableAux ", enable + ", result: " + enableAux);
    }

    @Override
    public void enableLoopback(boolean enable) {
        logMessage(true, "enableLoopback(返听开关) ", enable);
        if (zegoLiveRoom == null) {
            return;
        }

        // The preference is stored only when the SDK exists. onHeadSetPlug reads it to restore the
        // ear return when a headset is plugged back in.
        loopbackEnabled = enable;

        setLoopback(enable);
    }

    @Override
    public boolean enableMic(boolean enable) {
        logMessage(true, "enableMic ", enable + ", isStart: " + started);
        if (zegoLiveRoom == null || !started) {
            return false;
        }

        // micEnabled becomes true only when the SDK accepted the change and the request was to
        // enable. For example, enableMic(true) returning false leaves micEnabled false, and
        // getMyVolume then reports 0.
        boolean result = zegoLiveRoom.enableMic(enable);
        micEnabled = result && enable;
        return result;
    }

    @Override
    public boolean enableReverb(boolean enable, int roomMode) {
        // Compares the integer with each reverb mode's getCode() to pick one of four modes. Any
        // other value returns false without calling the SDK. The call is static, so it works even
        // without zegoLiveRoom.
        ZegoAudioReverbMode mode = null;
        if (roomMode == ZegoAudioReverbMode.SOFT_ROOM.getCode()) {
            mode = ZegoAudioReverbMode.SOFT_ROOM;
        } else if (roomMode == ZegoAudioReverbMode.WARM_CLUB.getCode()) {
            mode = ZegoAudioReverbMode.WARM_CLUB;
        } else if (roomMode == ZegoAudioReverbMode.CONCERT_HALL.getCode()) {
            mode = ZegoAudioReverbMode.CONCERT_HALL;
        } else if (roomMode == ZegoAudioReverbMode.LARGE_AUDITORIUM.getCode()) {
            mode = ZegoAudioReverbMode.LARGE_AUDITORIUM;
        }
        if (mode == null) {
            return false;
        }
        logMessage(true, "ZegoAudioProcessing.enableReverb(设置音频混响), enable = " + enable + ", ZegoAudioReverbMode = " + mode.name());
        XmLogger2.info(logTag, "ZegoAudioProcessing.enableReverb(设置音频混响), enable = " + enable + ", ZegoAudioReverbMode = " + mode.name());

        return ZegoAudioProcessing.enableReverb(enable, mode);
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        logMessage(true, "enableSpeaker(静音开关) ", enable);
        if (zegoLiveRoom == null) return false;

        return zegoLiveRoom.enableSpeaker(enable);
    }

    @Override
    public boolean getMicEnabled() {
        return this.micEnabled;
    }

    @Override
    public int getMyVolume() {
        // Reports 0 while the mic is off. Otherwise the float capture level is truncated, so 37.8
        // becomes 37.
        if (zegoLiveRoom == null || !micEnabled) {
            return 0;
        }

        float captureSoundLevel = zegoLiveRoom.getCaptureSoundLevel();
        LiveHelper.Logger2.log("ent_player , getCaptureSoundLevel: " + captureSoundLevel);
        return (int) captureSoundLevel;
    }

    @Override
    public List<? extends IPublishUserInfo> getRoomUserList() {
        if (streamInfos == null) {
            return Collections.emptyList();
        }
        // Builds one entry per played stream, not one per distinct user. PublishUserInfo turns a
        // non-numeric user id into -1.
        List<PublishUserInfo> users = new ArrayList<>(streamInfos.values().size());
        for (ZegoStreamInfo info : streamInfos.values()) {
            users.add(new PublishUserInfo(info.userID, info.userName));
        }
        return users;
    }

    @Override
    public void handlePkStatusSyncResult(boolean enablePk, long partnerUid, String partnerStream) {
        updateMultiRoomStream(enablePk, partnerUid, partnerStream);
    }

    @Override
    public void init(@NonNull CommonStreamSdkInfo sdkInfo, @NonNull IPublishCallback callback) {
        // stopPublish must run first because it clears publishCallback and the session state. The
        // new sdkInfo and callback are stored after it so they are not wiped.
        stopPublish(false);
        this.sdkInfo = sdkInfo;
        XmLogger2.debug(logTag, " " + sdkInfo);
        this.publishCallback = callback;
        sdkAppId = parseLongSafe(sdkInfo.mSdkAppId);
        sdkAppKey = PayloadCodec.decode(sdkInfo.mSdkAppKey);
    }

    @Override
    public boolean isHost() {
        return sdkInfo != null && sdkInfo.isPreside;
    }

    @Override
    public boolean isStart() {
        return started;
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        // Matches tracked streams by user id and passes each match to updateStreams. Mute maps to
        // removal, which stops playing the stream; unmute maps to addition, which starts only
        // streams not already in the map.
        if (streamInfos != null && !streamInfos.isEmpty() && !TextUtils.isEmpty(userId)) {
            for (ZegoStreamInfo info : streamInfos.values()) {
                if (info.userID.equals(userId)) {
                    updateStreams(!mute, info);
                }
            }
        }
    }

    @Override
    public AuxDataEx onAuxCallback(int i) {
        // Returns no aux data, so this object feeds nothing into the aux channel.
        return null;
    }

    @Override
    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
        // Any exception in the filter path falls back to an unchanged copy of the incoming frame,
        // so the SDK still gets a frame back.
        try {
            return processAudioFrame(zegoAudioFrame);
        } catch (Exception e) {
            e.printStackTrace();
            ZegoAudioFrame outFrame = new ZegoAudioFrame();
            outFrame.frameType = zegoAudioFrame.frameType;
            outFrame.samples = zegoAudioFrame.samples;
            outFrame.bytesPerSample = zegoAudioFrame.bytesPerSample;
            outFrame.channels = zegoAudioFrame.channels;
            outFrame.sampleRate = zegoAudioFrame.sampleRate;
            outFrame.timeStamp = zegoAudioFrame.timeStamp;
            outFrame.configLen = zegoAudioFrame.configLen;
            outFrame.buffer = zegoAudioFrame.buffer.duplicate();
            outFrame.bufLen = zegoAudioFrame.bufLen;
            return outFrame;
        }

    }

    @Override
    public void onStart() {
        // Cleared first so callbacks that fire during setup see the session as not started. It is
        // set to true only after login is requested and media-side info is configured.
        started = false;
        logMessage(true, "start");
        startTime = System.currentTimeMillis();
        // Created before initSdk, so mediaSideInfo exists whenever zegoLiveRoom does; stopPublish
        // depends on that.
        streamMixer = new ZegoStreamMixer();
        audioAux = new ZegoAudioAux();
        mediaSideInfo = new ZegoMediaSideInfo();
        Context context = BaseApplication.getMyApplicationContext();

        initSdk(context);
        if (publishCallback != null) {
            publishCallback.onAfterInitSdk();
        }
        // initSdk leaves zegoLiveRoom null when no user id or nickname is available. The start
        // then fails with ERROR_ROOM_NOT_READY.
        if (zegoLiveRoom == null) {
            if (publishCallback != null) {
                publishCallback.onStartResult(false, ERROR_ROOM_NOT_READY);
            }
            return;
        }
        zegoLiveRoom.setZegoRoomCallback(this);
        zegoLiveRoom.setZegoLivePublisherCallback(this);
        zegoLiveRoom.setZegoLivePlayerCallback(this);
        zegoLiveRoom.setZegoAudioRecordCallback(this);
        ZegoExtPrepSet prepSet = createAudioPrepSet();
        zegoLiveRoom.setAudioPrepCallback(this, prepSet);
        zegoLiveRoom.setZegoIMCallback(this);
        audioAux.setZegoAuxCallbackEx(this);
        streamMixer.setMixStreamExCallback(this);
        // The timeout is armed before loginRoom, so the posted task runs after 15000 ms unless
        // onLoginCompletion cancels it first.
        setJoinTimeoutCheck(true);
        // Logs in with role 1 for the host and 2 otherwise. This object receives the completion
        // callback.
        zegoLiveRoom.loginRoom(sdkInfo.mChannelName, sdkInfo.isPreside ? 1 : 2, this);

        // Applies the stored mic state to the new session. It is true after a destroySdk.
        zegoLiveRoom.enableMic(micEnabled);

        mediaSideInfo.setMediaSideFlags(true, true, 0);
        mediaSideInfo.setZegoMediaSideCallback(this);
        zegoLiveRoom.setRoomConfig(false, true);
        started = true;

        pcmPool = new PcmDataPool();
        pcmPool.init();

        // Passes a RecordBundleInstallHandler bound to this object to the record action router.
        initRecordRouter();
    }

    @Override
    public void onStop() {
        release(false);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomId) {
        // Ignores updates for other rooms and empty arrays. A null channel name in sdkInfo matches
        // only the string "null", because isCurrentChannel uses String.valueOf.
        if (!isCurrentChannel(roomId)) {
            return;
        }
        if (zegoStreamInfos == null || zegoStreamInfos.length <= 0) {
            return;
        }
        switch (type) {
            // 2001 adds and plays the listed streams and 2002 stops and removes them. Any other
            // type changes nothing, but the host still rebuilds the mix.
            case 2001:
                updateStreams(true, zegoStreamInfos);
                break;
            case 2002:
                updateStreams(false, zegoStreamInfos);
                break;
        }
        if (isHost()) {
            updateMixInputs();
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomId) {
        XmLogger2.info(logTag, "onTempBroken, errorCode = " + errorCode + ", s = " + roomId);
        CustomToast.showDebugFailToast("zego-callback: onTempBroken code: " + errorCode);
    }

    @Override
    public void onUpdateOnlineCount(String roomId, int count) {
        if (messageListener != null) {
            messageListener.onUpdateOnlineCount(roomId, count);
        }
    }

    @Override
    public void release(boolean force) {
        // stopPublish runs only for a started session, but the SDK is destroyed either way.
        if (started) {
            stopPublish(force);
        }
        destroySdk();
    }

    @Override
    public boolean sendCustomCommand(IMUser[] users, String content, ICustomCommandListener listener) {
        if (zegoLiveRoom == null) {
            return false;
        }

        // A null or empty user array becomes an empty ZegoUser array rather than null.
        ZegoUser[] zegoUsers = toZegoUsers(users);
        return zegoLiveRoom.sendCustomCommand(zegoUsers, content, new CustomCommandCallback(this, listener));
    }

    @Override
    public void sendMediaSideInfo(String json) {
        if (TextUtils.isEmpty(json) || zegoLiveRoom == null) {
            return;
        }

        // Encodes with the platform default charset. The bytes are copied into a direct buffer,
        // and their length is passed explicitly.
        byte[] tmpBytes = json.getBytes();
        ByteBuffer sendByteBuffer = ByteBuffer.allocateDirect(tmpBytes.length);
        sendByteBuffer.put(tmpBytes);
        mediaSideInfo.sendMediaSideInfo(sendByteBuffer, tmpBytes.length, false, 0);
    }

    @Override
    public void sendRoomMessage(String content, IMessageSendListener listener) {
        // Default room message with type 100 and category 100.
        sendRoomMessage(100, 100, content, listener);
    }

    @Override
    public void sendRoomMessage(int type, int category, String content, IMessageSendListener listener) {
        if (zegoLiveRoom == null) {
            return;
        }

        zegoLiveRoom.sendRoomMessage(type, category, content, new RoomMessageCallback(this, listener));
    }

    @Override
    public void setAuxVolume(int volume) {
        if (audioAux == null) {
            return;
        }

        audioAux.setAuxVolume(volume);
    }

    @Override
    public void setCaptureVolume(int volume) {
        if (zegoLiveRoom == null) {
            return;
        }

        zegoLiveRoom.setCaptureVolume(volume);
    }

    @Override
    public void setMessageListener(IMMessageListener listener) {
        this.messageListener = listener;
    }

    @Override
    public void setPublishCallback(@NonNull IPublishCallback callback) {
        this.publishCallback = callback;
    }

    @Override
    public void setUserInfo(IPublishUserInfo publishUserInfo) {
        this.userInfo = publishUserInfo;
    }

    @Override
    public void setVocalFilter(VocalFilter vocalFilter) {
        // null is accepted: isVoiceFilterActive treats it like NONE, and only the log line
        // differs.
        this.vocalFilter = vocalFilter;
        if (vocalFilter != null) {
            LiveHelper.Logger2.log("setVocalFilter: " + vocalFilter.getName());
        } else {
            LiveHelper.Logger2.log("setVocalFilter null");
        }
    }

    @Override
    public void stopPlayMultiRoomStream() {
        // Only non-host sessions stop partner streams here; the host returns at once.
        if (isHost()) {
            return;
        }

        if (multiRoomStreams == null) {
            return;
        }

        // Each partner stream is removed from streamInfos and stopped through updateStreams, then
        // the partner map is emptied.
        for (int index = 0; index < multiRoomStreams.size(); index++) {
            updateStreams(false, multiRoomStreams.valueAt(index));
        }

        multiRoomStreams.clear();
    }

    @Override
    public void stopPublish(boolean all) {
        if (started) {
            logMessage(true, "stopPublish, stopMix? " + all);
        }

        // Teardown order: stop publishing (with an optional mix reset), stop every played stream,
        // delete the extra publish target, switch off aux and ear return, log out, then detach
        // callbacks so no late events reach this object.
        if (zegoLiveRoom != null) {
            stopPublishing(all);
            stopPlayingAllStreams();
            tryDeletePublishTarget();

            if (audioAux != null) {
                audioAux.enableAux(false);
            }
            zegoLiveRoom.enableLoopback(false);
            zegoLiveRoom.logoutRoom();
            logMessage(false, "logoutRoom");

            mediaSideInfo.setMediaSideFlags(false, false, 0);
            mediaSideInfo.setZegoMediaSideCallback(null);
            zegoLiveRoom.setZegoRoomCallback(null);
            zegoLiveRoom.setZegoLivePublisherCallback(null);
            zegoLiveRoom.setZegoLivePlayerCallback(null);
            zegoLiveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            zegoLiveRoom.setAudioPrepCallback(null, null);
        }

        // This state is cleared even when no SDK exists, so repeated calls end in the same cleared
        // state.
        started = false;
        joiningRoom = false;
        streamInfos = null;
        publishCallback = null;
        mixConfig = null;

        // Native filters are released and nulled, so processVoiceFilter returns -1 afterwards and
        // frames pass through unchanged.
        if (solaFs != null) {
            solaFs.AudioProcessing_SolaFs_Release();
            LiveHelper.Logger2.log("mSolaFs release");
            solaFs = null;
        }
        if (voiceMorph != null) {
            voiceMorph.VoiceMorph_Release();
            voiceMorph = null;
        }

        if (pcmPool != null) {
            pcmPool.release();
            pcmPool = null;
        }
        if (phoneStateMonitor != null) {
            phoneStateMonitor.unregisterReceiver();
        }
    }

    private void setLoopback(boolean enable) {
        if (zegoLiveRoom == null)
            return;
        // The ear-return volume is fixed at 100 every time the ear return is switched.
        zegoLiveRoom.enableLoopback(enable);
        zegoLiveRoom.setLoopbackVolume(100);
    }

    /**
     * Posting and removing the same Runnable keeps joiningRoom and the pending timeout in step:
     * true posts a 15000 ms check, false cancels it.
     */
    private void setJoinTimeoutCheck(boolean check) {
        logMessage(false, "roomJoinTimeoutCheck: " + check);
        this.joiningRoom = check;
        if (joiningRoom) {
            mainHandler.postDelayed(joinTimeoutTask, ROOM_JOIN_TIMEOUT_MS);
        } else {
            mainHandler.removeCallbacks(joinTimeoutTask);
        }
    }

    private void stopPublishing(boolean all) {
        // For the host with all set, the mix inputs are emptied before publishing stops.
        // isPublishing is cleared even when nothing was being published.
        if (isPublishing && zegoLiveRoom != null) {
            if (isHost()) {
                if (all) {
                    resetMixInputs();
                }
                zegoLiveRoom.enableLoopback(false);
            }
            logMessage(false, "stopPublishing");
            zegoLiveRoom.stopPublishing();
        }
        isPublishing = false;
    }

    private void initRecordRouter() {
        Router.getRecordActionRouter(new RecordBundleInstallHandler(this));
    }

    private boolean isVoiceFilterActive() {
        // Only these two filters alter audio. Every other value, including null, sends frames
        // through unchanged.
        return vocalFilter == VocalFilter.CHILDLIKE_VOICE || vocalFilter == VocalFilter.ROBOT;
    }

    private ZegoMixStreamInfo createMixInput(String streamId) {

        // Each input covers the whole unit rectangle, 0 to 1 on both axes, since only audio is
        // mixed.
        ZegoMixStreamInfo streamInfo = new ZegoMixStreamInfo();
        streamInfo.streamID = streamId;

        streamInfo.top = 0;
        streamInfo.bottom = 1;
        streamInfo.left = 0;
        streamInfo.right = 1;

        return streamInfo;
    }

    @Override
    public boolean enableLoopback() {
        return loopbackEnabled;
    }

    private ZegoUser[] toZegoUsers(IMUser[] users) {
        // An empty input yields an empty array. Each element is copied by user id and name only.
        if (users == null || users.length == 0) {
            return new ZegoUser[0];
        }

        ZegoUser[] zegoUsers = new ZegoUser[users.length];
        for (int idx = 0; idx < users.length; idx++) {
            ZegoUser user = new ZegoUser();
            IMUser imUser = users[idx];
            user.userID = imUser.userID;
            user.userName = imUser.userName;

            zegoUsers[idx] = user;
        }

        return zegoUsers;
    }

    private boolean isCurrentChannel(String channel) {
        // String.valueOf means a null channel name in sdkInfo is compared as the text "null".
        return sdkInfo != null && String.valueOf(sdkInfo.mChannelName).equals(channel);
    }

    @NonNull
    private String getStreamId() {
        // Returns "" rather than null before init, as the @NonNull contract requires.
        return sdkInfo != null ? sdkInfo.mStreamId : "";
    }

    private boolean isCurrentStream(String stream) {
        return sdkInfo != null && String.valueOf(sdkInfo.mStreamId).equals(stream);
    }

    @NonNull
    private String getMixId() {
        return sdkInfo != null ? sdkInfo.mMixId : "";
    }

    private void updateMixInputs() {
        // Needs the SDK, sdkInfo and a non-empty mMixId. Otherwise no mix request is sent.
        if (zegoLiveRoom == null || sdkInfo == null || TextUtils.isEmpty(sdkInfo.mMixId)) {
            return;
        }
        int size = streamInfos != null ? streamInfos.size() : 0;
        // One extra slot is reserved for the local stream. For example, two remote streams give
        // three inputs: self at index 0, then the remote streams at 1 and 2 in map iteration
        // order.
        ZegoMixStreamInfo[] infos = new ZegoMixStreamInfo[size + 1];
        int index = 0;
        if (selfMixInput == null) {
            selfMixInput = createMixInput(sdkInfo.mStreamId);
        }
        infos[index] = selfMixInput;

        if (size > 0) {
            for (String streamId : streamInfos.keySet()) {
                index++;
                infos[index] = createMixInput(streamId);
            }
        }

        // Stored so resetMixInputs can later resend the same config with no inputs.
        mixConfig = buildMixConfig(infos);
        logMessage(true, "updateMixInputStreams infos.length :" + infos.length + "\n" + mixConfig.outputAudioBitrate);
        if (streamMixer != null) {
            streamMixer.mixStreamEx(mixConfig, sdkInfo.mChannelName);
        } else {
            CustomToast.showDebugFailToast("混流失败 mZegoStreamMixer 为空");
        }
    }

    private void initSdk(Context context) {
        String userId = null;
        String userName = null;

        // Prefers the user info set through setUserInfo. Without it, falls back to the logged-in
        // account, and only when a user object exists.
        if (userInfo != null) {
            userId = String.valueOf(userInfo.getPublisherUid());
            userName = userInfo.getPublisherNickname();
        } else {
            boolean hasLogined = UserInfoMannage.hasLogined();
            if (hasLogined) {
                if (UserInfoMannage.getInstance().getUser() != null) {
                    userId = String.valueOf(UserInfoMannage.getUid());
                    userName = UserInfoMannage.getInstance().getUser().getNickname();
                }
            }
        }

        // A missing id or name shows a toast and skips SDK creation, which makes onStart report
        // ERROR_ROOM_NOT_READY.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            CustomToast.showFailToast("推流失败，建议重新登录哦");
            logMessage(true, "tryInitSDK failed! mUserInfo == null");
        } else {
            logMessage(false, "tryInitSDK");

            // 设置 user 的 id 和 name
            ZegoLiveRoom.setUser(userId, userName);
            ZegoLiveRoom.setVerbose(true);

            // 启用硬编硬解
            ZegoLiveRoom.requireHardwareDecoder(true);
            ZegoLiveRoom.requireHardwareEncoder(true);

            ZegoLiveRoom.setAudioDeviceMode(3);

            // User and device settings are reapplied on every call, but an existing SDK instance
            // is kept rather than created again.
            if (zegoLiveRoom != null) {
                return;
            }
            zegoLiveRoom = new ZegoLiveRoom();
            logMessage(false, "initSDK ");
            zegoLiveRoom.initSDK(sdkAppId, sdkAppKey, context);
            zegoLiveRoom.setAVConfig(new ZegoAvConfig(3));
            zegoLiveRoom.enableAEC(true);
            zegoLiveRoom.enableAECWhenHeadsetDetected(true);
            // 启用噪音抑制
            zegoLiveRoom.enableNoiseSuppress(true);
            // DTX is enabled only when the channel has no singleMixId.
            if (sdkInfo == null || TextUtils.isEmpty(sdkInfo.singleMixId)) {
                // 打开静音检测开关 开口说话才发送数据包
                zegoLiveRoom.enableDTX(true);
            }
            zegoLiveRoom.setLatencyMode(2);

            // Registers the audio-prep callback that onAudioPrep depends on. The audioPrepEnabled
            // guard skips this when it is already on.
            enableAudioPrep(true);
        }
    }

    private void enableAudioPrep(boolean enable) {
        LiveHelper.Logger2.log("enableAudioPrep2 " + enable + ", " + audioPrepEnabled);

        // A request matching the current flag does nothing, so calling it twice with true
        // registers the callback once.
        if (audioPrepEnabled == enable) {
            return;
        }
        audioPrepEnabled = enable;

        if (enable) {
            ZegoExtPrepSet extPrep = new ZegoExtPrepSet();
            extPrep.encode = false;
            extPrep.sampleRate = 44100;
            extPrep.channel = 1;
            extPrep.samples = 0;
            zegoLiveRoom.setAudioPrepCallback(this, extPrep);
            XmLogger2.info(logTag, "enableAudioPrep2, ZegoExtPrepSet: encode = " + extPrep.encode
                    + " sampleRate" + extPrep.sampleRate + " channel" + extPrep.channel + " samples = " + extPrep.samples);
        } else {
            XmLogger2.info(logTag, "disableAudioPrep2");
            zegoLiveRoom.setAudioPrepCallback(null, null);
        }
    }

    void logMessage(boolean catched, Object... args) {
        // In release builds only reported ("catched") messages are logged. Debug builds log
        // everything.
        if (!ConstantsOpenSdk.isDebug && !catched) {
            return;
        }
        StringBuilder record = new StringBuilder();
        record.append("StreamPublishManager");
        for (Object object : args) {
            record.append(object);
        }
        XmLogger2.info(logTag, record.toString());
        // Reported messages also get the user id and free-flow state appended and are sent to
        // XDCS. These extras are added after the info log line, so only the XDCS record carries
        // them.
        if (catched) {
            record.append(", userId=");
            record.append(UserInfoMannage.getUid());

            IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
            if (freeFlowService != null) {
                boolean orderFlowPackage = freeFlowService.isOrderFlowPackage();
                boolean usingFreeFlow = freeFlowService.isUsingFreeFlow();
                record.append(", isOrderFlowPackage=");
                record.append(orderFlowPackage);
                record.append(", isUsingFreeFlow=");
                record.append(usingFreeFlow);
            }
            XDCSCollectUtil.statErrorToXDCS("DrameRoRoomException", record.toString());
        }
    }

    public void updateMultiRoomStream(boolean enablePk, long partnerUid, String partnerStream) {
        logMessage(true, "onMultiRoomStreamUpdated, isAdd: ", enablePk, ", visitorUserId: ", partnerUid, ", visitorStreamId: " + partnerStream);
        // Does nothing for a non-positive uid or an empty stream id.
        if (partnerUid <= 0 || TextUtils.isEmpty(partnerStream)) {
            return;
        }
        ZegoStreamInfo streamInfo = createStreamInfo(partnerStream, partnerUid);
        // A disable request that arrives before any partner was added does not create the map, but
        // updateStreams still stops the stream if it is tracked.
        if (multiRoomStreams == null) {
            if (enablePk) {
                multiRoomStreams = new LongSparseArray<>();
                multiRoomStreams.put(partnerUid, streamInfo);
            }
        } else {
            ZegoStreamInfo tmpStreamInfo = multiRoomStreams.get(partnerUid);
            // A partner who switched streams has the old one stopped and forgotten first. For
            // example, uid 42 moving from stream a to b with enablePk true stops a, stores b, then
            // starts b below.
            if (tmpStreamInfo != null && !TextUtils.equals(tmpStreamInfo.streamID, partnerStream)) {
                ArrayList<String> removeStreamList = new ArrayList<>();
                removeStreamList.add(tmpStreamInfo.streamID);
                removeBadStreams(removeStreamList);
                multiRoomStreams.remove(partnerUid);
            }
            if (enablePk && multiRoomStreams.get(partnerUid) == null) {
                multiRoomStreams.put(partnerUid, streamInfo);
            }

        }
        // Plays or stops the partner stream through the same path as ordinary room streams, so it
        // appears in streamInfos and the user list.
        updateStreams(enablePk, streamInfo);
    }

    private ZegoStreamInfo createStreamInfo(String streamId, long userId) {
        ZegoStreamInfo streamInfo = new ZegoStreamInfo();
        streamInfo.streamID = streamId;
        streamInfo.userID = String.valueOf(userId);
        return streamInfo;
    }

    private void removeBadStreams(List<String> badStreams) {
        // Needs the SDK and an existing stream map. Stream ids that are not tracked are skipped.
        if (zegoLiveRoom == null || streamInfos == null) {
            return;
        }

        if (badStreams == null || badStreams.isEmpty()) {
            return;
        }

        ZegoStreamInfo tmpZegoStreamInfo;
        for (String streamId : badStreams) {

            logMessage(true, "onStreamUpdated DEL (deleteBadStreams) ", " streamID:", streamId);

            // 如果列表中包含这个streamId，则删除这个播放流
            if (streamInfos.containsKey(streamId)) {
                tmpZegoStreamInfo = streamInfos.get(streamId);
                streamInfos.remove(streamId);
                if (tmpZegoStreamInfo != null) {
                    zegoLiveRoom.stopPlayingStream(tmpZegoStreamInfo.streamID);
                }
            }
        }
    }

    /**
     * Requires non-null sdkInfo, which updateMixInputs checks before calling. The single output is
     * the URL target mMixId. The video-related output fields are fixed values passed to the mixer
     * as given.
     */
    private ZegoMixStreamConfig buildMixConfig(ZegoMixStreamInfo[] infos) {
        ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        config.inputStreamList = infos;
        config.outputAudioBitrate = DEFAULT_BITRATE;
        config.outputList = new ZegoMixStreamOutput[1];

        config.outputList[0] = new ZegoMixStreamOutput();
        config.outputList[0].isUrl = true;
        config.outputList[0].target = sdkInfo.mMixId;

        config.outputRateControlMode = 0;
        config.outputBitrate = 1;
        config.outputQuality = 23;
        config.outputAudioConfig = 1;
        config.outputFps = 1;
        config.outputWidth = 2;
        config.outputHeight = 2;
        return config;
    }

    @Override
    public void onAudioRecordCallback(byte[] bytes, int i, int i1, int i2) {

    }

    /**
     * Shared by room updates, login, mute and partner handling. Streams already tracked are not
     * restarted, and untracked ones are not stopped again. A null element in the array ends
     * processing at that point.
     */
    private void updateStreams(boolean add, ZegoStreamInfo... streams) {
        if (zegoLiveRoom == null) {
            return;
        }

        if (streamInfos == null) {
            // Created on first use and kept until stopPublish sets it to null.
            streamInfos = new ConcurrentHashMap<>();
        }

        if (add) {
            final int length = streams != null ? streams.length : 0;
            for (int index = 0; index < length; index++) {
                ZegoStreamInfo info = streams[index];
                if (info == null) {
                    return;
                }
                logMessage(false, "onStreamUpdated ADD ", " streamID:", info.streamID);

                // 如果还没存入该播放流，则播放这个流
                if (!streamInfos.containsKey(info.streamID)) {
                    streamInfos.put(info.streamID, info);
                    zegoLiveRoom.startPlayingStream(info.streamID, null);
                }
            }
        } else {
            final int length = streams != null ? streams.length : 0;
            for (int index = 0; index < length; index++) {
                ZegoStreamInfo info = streams[index];
                if (info == null) {
                    return;
                }
                logMessage(false, "onStreamUpdated DEL ", " streamID:", info.streamID);

                // 如果播放列表中包含这个streamId，则停止播放这个流
                if (streamInfos.containsKey(info.streamID)) {
                    streamInfos.remove(info.streamID);
                    zegoLiveRoom.stopPlayingStream(info.streamID);
                }
            }
        }
        // The listener receives all currently tracked streams, or null when none remain.
        if (messageListener != null) {
            messageListener.onUserUpdate(toUserStates(streamInfos), 1);
        }
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int i, int i1) {

    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        // State 0 means success. Failures are logged as reported messages.
        logMessage(stateCode != 0, "onPublishStateUpdate stateCode:", stateCode, " streamID:", streamID);
        boolean success = stateCode == 0;
        // Only the state of this session's own stream reaches the callback.
        if (publishCallback != null && isCurrentStream(streamID)) {
            publishCallback.onStartResult(success, stateCode);
        }
        // The host rebuilds the mix after any successful publish, so its own stream joins the
        // mixed output.
        if (success && isHost()) {
            updateMixInputs();
        }
        if (success) {
            logMessage(true, "tryPublishOnce onStartResult success in ", System.currentTimeMillis() - startTime, " ms");
        }

        // The extra publish target is added only once this session's own stream is live.
        if (success && isCurrentStream(streamID)) {
            tryAddPublishTarget();
        }

    }

    @Override
    public void onJoinLiveRequest(int i, String s, String s1, String s2) {

    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        logMessage(false, "onPublishQualityUpdate: " + streamID + ", streamQuality: " + (zegoPublishStreamQuality != null ? zegoPublishStreamQuality.quality : -1));
    }

    @Override
    public void onCaptureAudioFirstFrame() {

    }

    @Override
    public void onCaptureVideoFirstFrame() {

    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        // The log is reported when this update failed or when an earlier play has already failed.
        logMessage(stateCode != 0 || playErrorStreamId != null, "onPlayStateUpdate ", " stateCode:", stateCode,
                " streamID:", streamID, " playErrorStreamId:", playErrorStreamId);

        if (stateCode == 0) {
            logMessage(false, "播放成功");
            return;
        } else {
            playErrorStreamId = streamID; // 记录最近一次播放出错的streamId
        }


        // A retry is scheduled only for a stream that is still tracked. The RetryPlayRunnable is
        // posted to the main thread after 1000 ms.
        if (zegoLiveRoom == null || streamInfos == null || !streamInfos.containsKey(streamID)) {
            logMessage(true, "重试播放ing check false");
            return;
        }

        // 重试播放
        mainHandler.postDelayed(new RetryPlayRunnable(this, streamID), 1000);
    }

    @Override
    public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

    }

    @Override
    public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

    }

    @Override
    public void onVideoSizeChangedTo(String s, int i, int i1) {

    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
        if (messageListener != null) {
            messageListener.onRecvCustomCommand(s, s1, s2, s3);
        }
    }

    /**
     * Copies every header field from the input and fills only the buffer differently depending on
     * the filter.
     */
    private ZegoAudioFrame processAudioFrame(ZegoAudioFrame inFrame) {
        ZegoAudioFrame outFrame = new ZegoAudioFrame();
        outFrame.frameType = inFrame.frameType;
        outFrame.samples = inFrame.samples;
        outFrame.bytesPerSample = inFrame.bytesPerSample;
        outFrame.channels = inFrame.channels;
        outFrame.sampleRate = inFrame.sampleRate;
        outFrame.timeStamp = inFrame.timeStamp;
        outFrame.configLen = inFrame.configLen;

        // Filtering needs a started session and one of the two active filters. Otherwise the frame
        // passes through with a duplicated buffer, which shares the bytes but has its own
        // position.
        if (started && isVoiceFilterActive()) {
            // The scratch buffer is four times the input length. For example, a 2048-byte frame
            // gets an 8192-byte buffer for the filter output.
            ByteBuffer tempByteBuffer = ByteBuffer.allocate(inFrame.bufLen << 2);
            // 处理数据

            LiveHelper.Logger2.log("s3 before process ");
            final int outLength = processVoiceFilter(inFrame.buffer, inFrame.bufLen, tempByteBuffer);
            LiveHelper.Logger2.log("s4 after process ,outLength: " + outLength);
            // A negative length means the filter did not run or failed, so the original audio is
            // sent.
            if (outLength < 0) {
                XmLogger2.error(logTag, "ZegoManager process. AudioProcessing_SolaFs_Process failed. ret: " + outLength);
                outFrame.buffer = inFrame.buffer.duplicate();
                outFrame.bufLen = inFrame.bufLen;
                return outFrame;
            }

            byte[] tempData = new byte[outLength];
            tempByteBuffer.get(tempData, 0, tempByteBuffer.limit());

            // The filter's output length need not equal bufLen. Writing it to the pool and reading
            // back exactly bufLen bytes re-slices it into frames of the input's size.
            pcmPool.write(tempData, 0, tempData.length);
            byte[] validData = pcmPool.read(inFrame.bufLen);
            // When the pool cannot supply a frame, a zero-filled frame of the same length is sent,
            // which is silence.
            if (validData == null) {
                validData = new byte[inFrame.bufLen];
            }

            //将validData copy到 direct ByteBuffer
            ByteBuffer direct = ByteBuffer.allocateDirect(inFrame.bufLen);
            // Copies byte by byte into a direct buffer of exactly bufLen bytes for the SDK.
            for (int i = 0; i < inFrame.bufLen; i++) {
                direct.put(validData[i]);
            }
            outFrame.buffer = direct;
            outFrame.bufLen = inFrame.bufLen;
            XmLogger2.info(logTag, "onAudioPrep, inFrame.bufLen = " + inFrame.bufLen + "inFrame.samples = " + inFrame.samples + "inFrame.channels = " + inFrame.channels
                    + "inFrame.buffer = " + inFrame.buffer + "inFrame.frameType = " + inFrame.frameType + "threadName = " + Thread.currentThread().getName());
        } else {
            LiveHelper.Logger2.log("process s3 not process, " + solaFs + ", " + (vocalFilter != null ? vocalFilter.getName() : "null"));
            outFrame.buffer = inFrame.buffer.duplicate();
            outFrame.bufLen = inFrame.bufLen;
        }

        return outFrame;
    }

    /**
     * Returns the filter's output length in bytes, or -1 when the filter failed or its processor
     * is null. On success it writes the output into tempByteBuffer and sets that buffer's limit.
     */
    private int processVoiceFilter(ByteBuffer bytebuff, int bufLen, ByteBuffer tempByteBuffer) {

        int ret = -1;
        byte[] trans;
        // A direct buffer has no accessible array, so its bytes are copied out. A heap buffer's
        // backing array is used as is.
        if(bytebuff.isDirect()){
            byte[] real = new byte[bytebuff.limit()];
            bytebuff.get(real);
            trans = real;
        }
        else
            trans = bytebuff.array();
        // The PCM is read as 16-bit little-endian samples.
        short[] trans2 = bytesToShorts(trans);

        // Output room is four times the input sample count. For example, 1024 input samples allow
        // 4096 output samples.
        ShortBuffer output = ShortBuffer.allocate(trans2.length << 2);
        int outLength = -1;
        if (vocalFilter == VocalFilter.CHILDLIKE_VOICE && solaFs != null) {
            LiveHelper.Logger2.log("s4 before mSolaFs process ,ret: " + ret);
            short[] o = new short[1];
            // The childlike filter runs solaFs with the factor 1.75f. The output sample count
            // arrives in o[0].
            ret = solaFs.AudioProcessing_SolaFs_Process(trans2, trans2.length, output.array(), o, 1.75f);
            if (ret == 0) {
                outLength = o[0];
            }
        } else if (vocalFilter == VocalFilter.ROBOT && voiceMorph != null) {
            LiveHelper.Logger2.log("s4 before mRobotFilter process ,ret: " + ret);
            int[] out = new int[1];
            // The robot filter runs voiceMorph, which reports its output length in out[0].
            ret = voiceMorph.VoiceMorph_Process(trans2, trans2.length, output.array(), out, true);
            if (ret == 0) {
                outLength = out[0];
            }
        }

        if (ret == 0) {
            // outLength is treated as bytes, so it is halved to a sample count. For example, 4096
            // bytes become 2048 shorts, which are written little-endian into a 4096-byte buffer
            // and copied into tempByteBuffer.
            output.limit(outLength >> 1);
            ByteBuffer byteBuffer = ByteBuffer.allocate( output.limit() << 1 ).order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
            shortBuffer.put(output.array(),0,output.limit());

            byteBuffer.get(tempByteBuffer.array(),0,byteBuffer.limit());
            tempByteBuffer.limit(byteBuffer.limit());
        }
        else
            LiveHelper.Logger2.log("VoiceMorph_Process error ,ret: " + ret);
        return outLength;
    }


    /**
     * Pairs bytes little-endian. For example, 0x34 0x12 becomes 0x1234. An odd final byte is
     * dropped, and null input gives null.
     */
    public static short[] bytesToShorts(byte[] data) {
        if(data == null)
            return null;
        short[] shortArray = new short[data.length >> 1];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray);
        return shortArray;
    }

    /**
     * Compares each stream's user id with the uid's decimal text, so uid 42 matches "42".
     */
    public boolean hasUserStream(long uid) {
        int count = streamInfos != null ? streamInfos.size() : 0;
        if (count > 0) {
            for (Map.Entry<String, ZegoStreamInfo> entry : streamInfos.entrySet()) {
                ZegoStreamInfo item = entry.getValue();
                if (item != null && item.userID.equals("" + uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so "abc" gives -1.
     */
    public static long parseLongSafe(String number) {
        if (!TextUtils.isEmpty(number)) {
            try {
                return Long.parseLong(number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return -1L;
    }

    /**
     * Adapts a played stream's user id and name to IPublishUserInfo. The id is parsed once in the
     * constructor.
     */
    private static class PublishUserInfo implements IPublishUserInfo {
        public long userId;
        public String nickname;

        public PublishUserInfo(String userId, String nickname) {
            try {
                // A non-numeric or null id becomes -1 instead of failing.
                this.userId = Long.parseLong(userId);
            } catch (Exception e) {
                e.printStackTrace();
                this.userId = -1;
            }

            this.nickname = nickname;
        }

        @Override
        public String getPublisherNickname() {
            return nickname;
        }

        @Override
        public long getPublisherUid() {
            return userId;
        }
    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
        if (messageListener != null) {
            messageListener.onRecvBigRoomMessage(s, convertBigRoomMessages(zegoBigRoomMessages));
        }
    }

    @Override
    public void onDisconnect(int error, String roomId) {
        logMessage(true, "onDisconnect ", " errorCode:", error, " roomID:", roomId);
        CustomToast.showDebugFailToast("zego-callback: onDisconnect code: " + error);
        // Disconnects are forwarded only for the current channel; other rooms only log and show a
        // debug toast.
        if (publishCallback != null && isCurrentChannel(roomId)) {
            publishCallback.onDisconnect();
        }
    }

    // 耳机插拔
    @Override
    public void onHeadSetPlug(boolean isHeadSetOn) {

        logMessage(false, "StreamPublishManager onHeadSetPlug " + " isHeadSetOn: " + isHeadSetOn);

        // Ignored outside a started session.
        if (!isStart()) {
            return;
        }

        // Unplugging turns the ear return off but keeps loopbackEnabled, so plugging back in
        // restores it only when the user had enabled it.
        if (!isHeadSetOn) {
            // 耳机断开，关闭耳返
            setLoopback(false);
        } else {
            // 耳机连接，启动耳返
            if (loopbackEnabled) {
                setLoopback(true);
                CustomToast.showToast("已开启耳返");
            }
        }
    }

    @Override
    public void onKickOut(int error, String roomID, String reason) {
        logMessage(true, "onKickOut ", " reason:", error, " roomID:", roomID);
        // Like onDisconnect, only a kick from the current channel reaches the callback.
        if (publishCallback != null && isCurrentChannel(roomID)) {
            publishCallback.onKickOut();
        }
    }

    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        logMessage(errorCode != 0, "onLoginCompletion ", " stateCode", errorCode);
        // The join timeout is cancelled before the result is handled, whether login succeeded or
        // failed.
        setJoinTimeoutCheck(false);
        if (errorCode == 0) {
            logMessage(false, "加入房间成功");
            // Publishing starts first, then the streams already in the room are played and added
            // to streamInfos.
            startPublish();
            updateStreams(true, zegoStreamInfos);
        } else {
            logMessage(false, "加入房间失败");
            if (publishCallback != null) {
                publishCallback.onStartResult(false, errorCode);
            }
        }
    }

    /**
     * @param roomID    发起混流的频道id
     * @param stamixerInfo 混流的结果, 可能为null
     */
    @Override
    public void onMixStreamExConfigUpdate(int errorCode, String roomID, ZegoMixStreamResultEx stamixerInfo) {
        logMessage(true, "onMixStreamConfigUpdate ", " stateCode:", errorCode);
        LiveHelper.Logger2.log("onMixStreamConfigUpdate: " + errorCode + ", " + roomID + ", " + stamixerInfo);
        // The mixer result is forwarded only for the current channel. The missing-input recovery
        // below runs for any room.
        if (publishCallback != null && isCurrentChannel(roomID)) {
            publishCallback.onMixStreamResult(errorCode == 0, errorCode);
        }
        // On a missing-input error with a non-empty list, those streams are stopped and dropped,
        // and the mix is rebuilt from what remains.
        if ((errorCode == ERROR_MIX_INPUT_NOT_EXIST || errorCode == ERROR_MIX_INPUT_NOT_EXIST_EX) && stamixerInfo != null) {
            if (stamixerInfo.nonExistInputList != null && !stamixerInfo.nonExistInputList.isEmpty()) {
                removeBadStreams(stamixerInfo.nonExistInputList);
                updateMixInputs();
            }
        }
    }


    /*网络切换*/
    @Override
    public void onNetWorkChange(boolean hasNetWork, boolean isLan) {

        logMessage(true, "StreamPublishManager onNetWorkChange, hasNet: " + hasNetWork + ", isWifi: " + isLan);

        // Only shows toasts. The Wi-Fi and mobile-data notices appear only in a started session,
        // and mobile data only when the network type needs confirmation.
        if (!hasNetWork) {
            CustomToast.showFailToast("网络好像出问题了哦");
        } else {
            // 移动网络下提示流量消耗
            if (isLan) {
                if (isStart()) {
                    CustomToast.showToast("已切换到WIFI");
                }
            } else {
                if (isStart() && NetworkUtils.isNetworkTypeNeedConfirm()) {
                    CustomToast.showToast("已切到移动网络，请注意流量消耗");
                }
            }
        }

    }

    @Override
    public void onPhoneCallState(boolean isCalling) {
        logMessage(false, "StreamPublishManager onPhoneCallState isCalling:" + isCalling);
        // During a call the mic is muted and the speaker disabled. Afterwards the mic returns only
        // if micEnabled is still true.
        if (isStart()) {
            zegoLiveRoom.enableMic(micEnabled && !isCalling);
            enableSpeaker(!isCalling);
        }
    }

    @Override
    public void onReconnect(int errorCode, String roomId) {
        XmLogger2.info(logTag, "onReconnect, errorCode = " + errorCode + ", s = " + roomId);
        // Forwarded for any room, unlike disconnects and kicks.
        if (publishCallback != null) {
            publishCallback.onReconnect();
        }
    }

    @Override
    public void onRecvMediaSideInfo(String roomId, ByteBuffer data, int dataLen) {
        List<Byte> byteArray = new ArrayList<>();
        // Absolute reads skip the first four bytes of the payload and leave the buffer's position
        // unchanged. For example, dataLen 10 yields 6 bytes.
        for (int i = 4; i < dataLen; i++) {
            byteArray.add(data.get(i));
        }

        byte[] allbyte = new byte[byteArray.size()];
        int i = 0;
        for (Byte b : byteArray) {
            allbyte[i++] = b;
        }

        // Decoded with the platform default charset and handed to the media-side manager as JSON
        // text.
        String allbyteStr = new String(allbyte, Charset.defaultCharset());
        LiveHelper.Logger2.log("ent_player StreamPublishManageronRecvMediaSideInfo: " + allbyteStr);

        if (mediaSideInfoManager != null) {
            mediaSideInfoManager.receiveMediaSideInfoJson(allbyteStr);
        }
    }

    @NonNull
    private IMRoomMessage[] convertBigRoomMessages(ZegoBigRoomMessage[] messages) {
        // Returns an empty array for no messages, while convertRoomMessages returns null in that
        // case.
        if (messages == null || messages.length == 0) {
            return new IMRoomMessage[0];
        }

        IMRoomMessage[] roomMessages = new IMRoomMessage[messages.length];
        for (int idx = 0; idx < messages.length; idx++) {
            IMRoomMessage roomMessage = new IMRoomMessage();
            ZegoBigRoomMessage message = messages[idx];
            try {
                // A non-numeric message id becomes -1 instead of failing.
                roomMessage.messageID = Long.parseLong(message.messageID);
            } catch (Exception e) {
                e.printStackTrace();
                roomMessage.messageID = -1;
            }
            roomMessage.fromUserID = message.fromUserID;
            roomMessage.fromUserName = message.fromUserName;
            roomMessage.content = message.content;
            roomMessage.messageType = message.messageType;
            roomMessage.messageCategory = message.messageCategory;
            roomMessages[idx] = roomMessage;
        }

        return roomMessages;
    }

    private IMUserState[] toUserStates(Map<String, ZegoStreamInfo> streamInfos) {
        // Returns null for no streams, so updateStreams sends the listener null once the last
        // stream is removed.
        if (streamInfos == null || streamInfos.isEmpty()) {
            return null;
        }

        IMUserState[] states = new IMUserState[streamInfos.size()];

        int idx = 0;
        for (ZegoStreamInfo info : streamInfos.values()) {
            states[idx] = toUserState(info);
            idx++;
        }

        return states;
    }

    private IMUserState toUserState(ZegoStreamInfo info) {
        IMUserState state = new IMUserState();
        if (info == null)
            return state;

        state.userID = info.userID;
        state.userName = info.userName;
        return state;
    }

    /**
     * Returns null for no states. A null element becomes a blank IMUserState rather than null.
     */
    public static IMUserState[] toUserStateArray(ZegoUserState[] zegoUserStates) {
        if (zegoUserStates == null || zegoUserStates.length == 0) {
            return null;
        }

        IMUserState[] states = new IMUserState[zegoUserStates.length];
        for (int i = 0; i < zegoUserStates.length; i++) {
            states[i] = toUserStateItem(zegoUserStates[i]);
        }

        return states;
    }

    private static IMUserState toUserStateItem(ZegoUserState zegoUserState) {
        if (zegoUserState == null)
            return new IMUserState();

        IMUserState state = new IMUserState();
        state.roomRole = zegoUserState.roomRole;
        state.updateFlag = zegoUserState.updateFlag;
        state.userID = zegoUserState.userID;
        state.userName = zegoUserState.userName;
        return state;
    }

    /**
     * @param roomId   房间号
     * @param messages 消息们
     */
    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages) {
        if (messageListener != null) {
            messageListener.onRecvRoomMessage(roomId, convertRoomMessages(messages));
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

    }

    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

    }

    private IMRoomMessage[] convertRoomMessages(ZegoRoomMessage[] messages) {
        // Returns null for no messages, and a null element becomes a blank message.
        if (messages == null || messages.length == 0) {
            return null;
        }
        IMRoomMessage[] roomMessages = new IMRoomMessage[messages.length];

        for (int idx = 0; idx < messages.length; idx++) {
            roomMessages[idx] = convertRoomMessage(messages[idx]);
        }
        return roomMessages;
    }

    private IMRoomMessage convertRoomMessage(ZegoRoomMessage zegoRoomMessage) {
        IMRoomMessage roomMessage;
        if (zegoRoomMessage == null) {
            roomMessage = new IMRoomMessage();
            return roomMessage;
        }
        roomMessage = new IMRoomMessage();
        roomMessage.fromUserID = zegoRoomMessage.fromUserID;
        roomMessage.fromUserName = zegoRoomMessage.fromUserName;
        roomMessage.messageID = zegoRoomMessage.messageID;
        roomMessage.content = zegoRoomMessage.content;
        roomMessage.messageType = zegoRoomMessage.messageType;
        roomMessage.messageCategory = zegoRoomMessage.messageCategory;
        roomMessage.messagePriority = zegoRoomMessage.messagePriority;
        return roomMessage;
    }

    /**
     * Writes each sample low byte first. For example, 0x1234 becomes 0x34 then 0x12, the same
     * order bytesToShorts reads.
     */
    byte[] shortsToBytes(short[] shorts)
    {
        final int len = shorts.length;
        //new一个字节数组用来存短整型字节数据
        byte[] b = new byte[shorts.length * 2];
        int i = 0,j = 0;
        while( i != len)
        {
            b[j] = (byte)(shorts[i] & 0xff);//低八位
            b[j + 1] = (byte)((shorts[i] & 0xff00) >> 8);//高八位
            i++;
            j = j + 2;
        }
        return b;
    }
}

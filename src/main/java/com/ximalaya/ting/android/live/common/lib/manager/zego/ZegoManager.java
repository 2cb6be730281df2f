/*
 * Wraps one ZegoLiveRoom SDK session for audio-only live rooms. start() stores the room config,
 * initializes the SDK, registers this object as the room, publisher, player, record, prep, aux and
 * mixer callback, and logs in as anchor (role 1) or audience (role 2). On a successful login it
 * publishes its own stream under roomConfig.roomId and plays every remote stream the room reports,
 * tracking them in playStreams. When roomConfig.enabled is set, it also rebuilds a mix task whose
 * first input is the own stream and whose other inputs are the played streams. Captured audio
 * passes through onAudioPrep, which can pitch-shift frames through SolaFs and a PcmDataPool.
 * stopRoom tears down publishing, playback, callbacks and processing state, while unInitSdk
 * releases the SDK object itself.
 */
package com.ximalaya.ting.android.live.common.lib.manager.zego;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.model.live.music.PcmDataPool;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.zego.zegoavkit2.audioaux.IZegoAudioAuxCallbackEx;
import com.zego.zegoavkit2.audioaux.ZegoAudioAux;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;
import com.zego.zegoavkit2.entities.AuxDataEx;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即构SDK管理类
 */

public class ZegoManager implements IZegoLoginCompletionCallback, IZegoRoomCallback, IZegoLivePublisherCallback, IZegoLivePlayerCallback,
        IZegoAudioRecordCallback2, IZegoAudioPrepCallback2, IZegoAudioAuxCallbackEx,IZegoMixStreamExCallback {


    /**
     * Lazily created by getInstance and cleared by destroyInstance or releaseInstance, which both
     * uninitialize the SDK first.
     */
    private static ZegoManager instance = null;
    /**
     * Receiver of forwarded SDK events. Only one is held at a time: start() sets it and stopRoom()
     * clears it, so events after a stop reach nobody.
     */
    public interface ZegoCallback {
        // user enter or exit
        public void onUserUpdate(boolean isEnter, String uid);
        // 推流结果
        public void onStartResult(boolean isSuccess, int errorCode);
        /**
         * Called only for mix results whose seq equals roomConfig.userId, which every mixStreamEx
         * call here passes.
         */
        public void onMixStreamResult(boolean isSuccess, int errorCode);
        /**
         * Like onKickOut, fired only when the event's room ID matches the current room
         * (roomConfig.userId).
         */
        public void onDisconnect();
        public void onKickOut();
        public void onReconnect();
        /**
         * Receives the raw recorded bytes unchanged from onAudioRecordCallback.
         */
        public void onAudioRecordCallback(byte[] data);

        // aux stream callback
        public AuxDataEx onAuxCallback(int dataLen);

        /**
         * Receives the quality of this client's own publish stream, or -1 when the SDK supplies no
         * quality object.
         */
        public void onMyPublishQuality(int quality);
    }
    /**
     * Prefixed to every logEvent message and used as the logcat tag.
     */
    public final String TAG = ZegoManager.class.getSimpleName();
    /**
     * Equals 128 × 1024 and is used both for the published stream and as the mix output audio
     * bitrate, so the two stay in step.
     */
    private static final int AUDIO_BITRATE = 131072;
    /**
     * Set true at the end of start() and false in stopRoom(); frame processing and the playback
     * part of updateMultiRoomStream are skipped while it is false.
     */
    private boolean started;
    /**
     * Set before the SDK publish call, so stopPublishing() calls liveRoom.stopPublishing() even if
     * publishing later failed.
     */
    private boolean publishing;
    /**
     * appId and appSign come from setSdkAppInfo, which must run before the first start() because
     * initSdk passes them to initSDK.
     */
    private long appId;
    public static final int MAX_RETRY_TIMES = 10;
    /**
     * Stamped in start() and used to report the milliseconds until the first successful publish.
     */
    private long publishStartTime;
    private byte[] appSign;
    /**
     * Null until initSdk and again after unInitSdk. Most public methods return early while it is
     * null. It is package-visible so RetryPlayTask can reach it.
     */
    ZegoLiveRoom liveRoom = null;
    /**
     * Recreated on every start(); stopRoom only disables aux on it.
     */
    private ZegoAudioAux audioAux = null;
    /**
     * roomId is this client's publish stream ID and first mix input; userId is the login room ID
     * and mix seq; enabled marks the anchor; extra is the mix output URL; streamId and streamUrl
     * set the SDK user.
     */
    private ZegoStreamInfo2 roomConfig;
    private ZegoCallback callback;
    /**
     * Built from roomConfig.roomId on the first mix update and reused by later updates.
     */
    private ZegoMixStreamInfo mainMixInfo;
    /**
     * Last mix config sent; stopMixStream resends it with an empty input list.
     */
    private ZegoMixStreamConfig mixConfig;
    /**
     * Last stream ID that reported a play failure; only logged.
     */
    private String playErrorStreamId;
    /**
     * Streams currently played, keyed by stream ID. Created lazily, nulled by stopRoom, and its
     * keys become the mix inputs after the own stream.
     */
    private Map<String, ZegoStreamInfo> playStreams;
    /**
     * Main-looper handler, created on the first play failure and used to delay retries.
     */
    private Handler retryHandler;
    /**
     * Records the last value passed to enableLoopback while the SDK existed.
     */
    private boolean loopbackEnabled;
    private ZegoStreamMixer streamMixer;
    /**
     * Desired mic state, kept even without an SDK so start() can apply it after login; unInitSdk
     * resets it to true.
     */
    private boolean micEnabled = true;

    // 多人直播
    private LongSparseArray<ZegoStreamInfo> multiRoomStreams;

    /**
     * Looked up once from the context and then cached.
     */
    private AudioManager audioManager;


    /**
     * Volatile so a value set through setVocalFilter becomes visible to the audio pre-processing
     * callback without locking.
     */
    private volatile VocalFilter vocalFilter = VocalFilter.NONE;
    /**
     * Changed only through enableAudioPrep. start() also registers the prep callback directly
     * without touching this flag.
     */
    private boolean audioPrepEnabled;


    //变声库
    private PcmDataPool pcmPool;

    /**
     * Obtained through the record router in start(); while it is null, frames pass through
     * unchanged.
     */
    private IRecordFunctionAction.ISolaFs solaFs;
    /**
     * inBuffer is preallocated at twice outBuffer's size, matching the 2× and 1× sizing in
     * processAudioFrame. A frame of up to 882 bytes therefore needs no new allocation.
     */
    private ByteBuffer inBuffer;
    private ByteBuffer outBuffer;


    /**
     * Mix error code that, with ERROR_NON_EXIST_INPUT_EX, makes onMixStreamExConfigUpdate drop the
     * listed inputs and resend the mix.
     */
    public static final int ERROR_NON_EXIST_INPUT = 150;
    /** Zego服务器返回，混流过程中如果流状态异常，可能出现的错误码。ipt为空 **/
    public static final int ERROR_NON_EXIST_INPUT_EX = 82000150;
    public static final int ERROR_CODE_MIX_STREAM = 157;

    /**
     * Private so instances come only from getInstance.
     */
    private ZegoManager() {
        inBuffer = ByteBuffer.allocateDirect(1764);
        outBuffer= ByteBuffer.allocateDirect(882);

    }


    /**
     * Acts only when the requested state differs and an SDK exists. A call made before initSdk is
     * dropped without changing the flag. Enabling registers this object with a raw 44100 Hz mono
     * prep set; disabling unregisters it.
     */
    private void enableAudioPrep(boolean enable) {
        if (audioPrepEnabled != enable && liveRoom != null) {
            this.audioPrepEnabled = enable;
            if (enable) {
                ZegoExtPrepSet extPrepSet = createAudioPrepSet();
                liveRoom.setAudioPrepCallback(this, extPrepSet);
                XmLogger2.info(TAG, "enableAudioPrep2, ZegoExtPrepSet: encode = " + extPrepSet.encode + " sampleRate" + extPrepSet.sampleRate + " channel" + extPrepSet.channel + " samples = " + extPrepSet.samples);
            } else {
                XmLogger2.info(TAG, "disableAudioPrep2");
                liveRoom.setAudioPrepCallback(null, null);
            }
        }
    }




    /**
     * used for singleton destroy
     */
    public synchronized static void destroyInstance() {
        // Stops with keepMixStream true, so the mix task is not emptied, unlike releaseInstance.
        if (instance != null) {
            if (instance.started) {
                instance.stopRoom(false, true);
            }
            instance.unInitSdk();
            instance = null;
        }
    }




    @Override
    public void onLoginCompletion(int i, ZegoStreamInfo[] infos) {
        // A non-zero state code is sent to remote logging; success is only logged locally in debug
        // builds.
        logEvent(i != 0, "onLoginCompletion ", " stateCode", i);
        if (i == 0) {
            logEvent(false, "加入房间成功");
            // Publishing is requested before the streams already in the room start playing.
            startPublishing();
            // A null infos array is treated as empty by updatePlayStreams.
            updatePlayStreams(true, infos);
        } else {
            logEvent(false, "加入房间失败");
            if (callback != null) {
                // Login failure is reported through onStartResult with the login code, the same
                // path used for publish results.
                callback.onStartResult(false, i);
            }
        }
    }

    @Override
    public void onReconnect(int errorCode, String s) {
        XmLogger2.info(TAG, "onReconnect, errorCode = " + errorCode + ", s = " + s);
        if (callback != null) {
            callback.onReconnect();
        }
    }

    @Override
    public void onTempBroken(int errorCode, String s) {
        XmLogger2.info(TAG, "onTempBroken, errorCode = " + errorCode + ", s = " + s);
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        logEvent(true, "onDisconnect ", " errorCode:", errorCode, " roomID:", roomID);
        // The room ID is compared with roomConfig.userId because that value was used as the login
        // room ID.
        if (callback != null && isCurrentRoom(roomID)) {
            callback.onDisconnect();
        }
    }

    @Override
    public void onKickOut(int errorCode, String roomID, String reason) {
        logEvent(true, "onKickOut ", " reason:", errorCode, " roomID:", roomID);
        if (callback != null && isCurrentRoom(roomID)) {
            callback.onKickOut();
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] infos, String roomID) {
        logEvent(false, "onStreamUpdated ", " type:", type, " roomID:", roomID);
        // Updates for any other room are ignored.
        if (isCurrentRoom(roomID)) {
            if (infos != null && infos.length > 0) {
                switch (type) {
                    // 2001 adds streams and 2002 removes them. Other types change nothing here but
                    // still trigger the mix rebuild below.
                    case 2001: // 新增流
                        updatePlayStreams(true, infos);
                        break;
                    case 2002: // 删除流
                        updatePlayStreams(false, infos);
                        break;
                }

                // The anchor resends the mix so its inputs follow the new playStreams contents.
                if (roomConfig != null && roomConfig.enabled) {
                    updateMixInputStreams();
                }
            }
        }
    }

    @Override
    public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {

    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {

    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {

    }


    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {

    }

    @Override
    public void onCaptureAudioFirstFrame() {

    }


    @Override
    public void onCaptureVideoFirstFrame() {

    }

    /**
     * Does nothing without an SDK or config. It turns the camera off, uses flag 2 for anchors and
     * 0 otherwise, and publishes under roomConfig.roomId with a fixed title.
     */
    private void startPublishing() {
        if (liveRoom != null && roomConfig != null) {
            publishing = true;

            // 相机
            liveRoom.enableCamera(false);

            // mixStream
            int flag = roomConfig.enabled ? 2 : 0;

            // 码率
            liveRoom.setAudioBitrate(AUDIO_BITRATE);

            liveRoom.startPublishing(roomConfig.roomId, "publishTitle", flag);
        }
    }

    /**
     * Requests raw (unencoded) 44100 Hz mono frames for onAudioPrep.
     */
    private ZegoExtPrepSet createAudioPrepSet() {
        ZegoExtPrepSet set = new ZegoExtPrepSet();
        set.encode = false;
        set.sampleRate = 44100;
        set.channel = 1;
        set.samples = 0;
        return set;
    }


    /**
     * Sends the previous config with zero inputs under the same seq. It does nothing if no mix was
     * ever built in this session.
     */
    private void stopMixStream() {

        if (mixConfig != null && streamMixer != null && roomConfig != null) {
            mixConfig.inputStreamList = new ZegoMixStreamInfo[0];
            streamMixer.mixStreamEx(mixConfig, roomConfig.userId);
        }
    }

    /**
     * Stops every tracked stream in the SDK but leaves the map intact; stopRoom discards the map
     * afterwards.
     */
    private void stopAllPlayingStreams() {
        if (liveRoom == null) {
            return;
        }

        if (playStreams != null && !playStreams.isEmpty()) {
            for (String streamId : playStreams.keySet()) {
                logEvent(false, "stopPlayingStream");
                liveRoom.stopPlayingStream(streamId);
            }
        }
    }

    /**
     * On any non-zero state code, a retry of that stream is posted to the main looper after 1000
     * ms, but only while the stream is still tracked. Every further failure schedules another
     * attempt under the same check.
     */
    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        logEvent(stateCode != 0 || playErrorStreamId != null,
                "onPlayStateUpdate ", " stateCode:", stateCode, " streamID:", streamID,
                " playErrorStreamId:", playErrorStreamId);
        if(stateCode == 0) {
            logEvent(false, "播放成功");
        } else {
            playErrorStreamId = streamID;
            if(liveRoom != null && playStreams != null && playStreams.containsKey(streamID)) {
                if (retryHandler == null) {
                    retryHandler = new Handler(Looper.getMainLooper());
                }
                retryHandler.postDelayed(new RetryPlayTask(this, streamID),
                        1000);
            } else {
                logEvent(true, "重试播放ing check false");
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending retry does not keep the manager
     * alive. It re-checks liveRoom and playStreams because stopRoom may have run during the delay.
     */
    private static class RetryPlayTask implements Runnable {

        WeakReference<ZegoManager> managerWeakReference;
        String streamId;
        public RetryPlayTask(ZegoManager manager, String streamId) {
            managerWeakReference = new WeakReference<>(manager);
            this.streamId = streamId;
        }

        @Override
        public void run() {
            ZegoManager manager = managerWeakReference.get();
            if (manager != null) {
                manager.logEvent(false, "重试播放 streamId:", streamId);
                manager.logEvent(false, "startPlayingStream");

                if(manager.liveRoom != null && manager.playStreams != null) {
                    manager.liveRoom.startPlayingStream(streamId, null);
                }
            }
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        logEvent(stateCode != 0,
                "onPublishStateUpdate stateCode:", stateCode, " streamID:", streamID);
        boolean isSuccess = stateCode == 0;
        // Only this client's own stream (roomConfig.roomId) is reported as the start result.
        if (callback != null && roomConfig != null && roomConfig.roomId != null && roomConfig.roomId.equals(streamID)) {
            callback.onStartResult(isSuccess, stateCode);
        }

        // After the own stream is live, the anchor resends the mix so input 0 refers to a running
        // stream.
        if (isSuccess) {
            if (roomConfig != null && roomConfig.enabled) {
                updateMixInputStreams();
            }
        }

        if (isSuccess) {
            // Sent to remote logging with the elapsed time since start(), e.g. a start at t=1000
            // and success at t=2500 logs 1500 ms.
            logEvent(true, "tryPublishOnce onStartResult success in ", System.currentTimeMillis() - publishStartTime, " ms");
        }
    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        if (callback != null && roomConfig != null && roomConfig.roomId != null && roomConfig.roomId.equals(streamID)) {
            callback.onMyPublishQuality(zegoPublishStreamQuality != null ? zegoPublishStreamQuality.quality : -1);
        }
    }

    @Override
    public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

    }

    @Override
    public void onMixStreamExConfigUpdate(int stateCode, String seq, ZegoMixStreamResultEx result) {
        logEvent(true, "onMixStreamConfigUpdate ", " stateCode:", stateCode);
        LiveHelper.Logger2.log("onMixStreamConfigUpdate: " + stateCode + ", " + seq + ", " + result);

        // The seq echoes the roomConfig.userId passed to mixStreamEx, so results of other sessions
        // are not forwarded.
        if(callback != null && roomConfig != null && roomConfig.userId != null && roomConfig.userId.equals(seq)) {
            callback.onMixStreamResult(stateCode == 0, stateCode);
        }

        // 如果混流任务存在异常流,则删除异常流并重试
        if((stateCode == ERROR_NON_EXIST_INPUT || stateCode == ERROR_NON_EXIST_INPUT_EX)
                && result != null
                && result.nonExistInputList != null
                && !result.nonExistInputList.isEmpty()) {
            removeBadStreams( result.nonExistInputList);
            updateMixInputStreams();
        }
    }


    /**
     * Also resets micEnabled to true, so the next session starts unmuted unless enableMic is
     * called again.
     */
    private void unInitSdk() {
        micEnabled = true;
        logEvent(false, "unInit");
        if (liveRoom != null) {
            logEvent(false, "unInitSDK");
            liveRoom.unInitSDK();
            liveRoom = null;
        }
    }

    /**
     * For anchors, the mix is emptied unless keepMixStream is set, and loopback is disabled before
     * the publish stops. The publishing flag is cleared in every case.
     */
    private void stopPublishing(boolean keepMixStream) {
        if (publishing && liveRoom != null) {
            if (roomConfig != null && roomConfig.enabled) {
                if (!keepMixStream) {
                    stopMixStream();
                }
                liveRoom.enableLoopback(false);
            }

            logEvent(false, "stopPublishing");
            liveRoom.stopPublishing();
        }

        publishing = false;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * The value is stored even without an SDK; start() applies it right after loginRoom.
     */
    public void enableMic(boolean enabled) {
        micEnabled = enabled;
        logEvent(true, "enableMic ", enabled);
        if (liveRoom == null) {
            return;
        }
        liveRoom.enableMic(enabled);
    }

    public void setBuiltInSpeakerOn(boolean enabled){
        logEvent(true, "builtInSpeakerOn(播放设备选择) ", enabled);
        if (liveRoom == null) {
            return;
        }
        liveRoom.setBuiltInSpeakerOn(enabled);
    }

    /**
     * Restarts with the current config and callback. start() receives them as arguments before its
     * inner leaveRoom clears the fields, so they survive the restart.
     */
    public void startTemporary(Context appContext) {
        logEvent(false, "startTemp");
        if (roomConfig != null && callback != null) {
            start(appContext.getApplicationContext(), roomConfig, callback);
        }
    }

    /**
     * 开关扬声器（静音）
     */
    public void enableSpeaker2(boolean enable) {
        logEvent(true, "enableSpeaker(静音开关) ", enable);
        if (liveRoom == null) {
            return ;
        }
        liveRoom.enableSpeaker(enable);
    }

    /**
     * 开关返听
     */
    public void enableLoopback(boolean enable) {
        logEvent(true, "enableLoopback(返听开关) ", enable);
        if (liveRoom == null) {
            return;
        }
        loopbackEnabled = enable;
        liveRoom.enableLoopback(enable);
        liveRoom.setLoopbackVolume(100);
    }


    /**
     * Always empties the mix. disableLoopback only suppresses the "stop" log line in stopRoom;
     * loopback is turned off either way.
     */
    public void leaveRoom(boolean disableLoopback) {
        stopRoom(disableLoopback, false);
    }

    public boolean isAnchor() {
        return roomConfig != null && roomConfig.enabled;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static ZegoManager getInstance() {
        if (instance == null) {
            synchronized (ZegoManager.class) {
                if (instance == null) {
                    instance = new ZegoManager();
                }
            }
        }
        return instance;
    }

    /**
     * roomConfig must already be set. Static SDK settings are reapplied on every call, but the SDK
     * object is created and configured only once until unInitSdk. With an empty streamUrl and
     * streamId "123", the user is set as ("123", "123").
     */
    private void initSdk(Context appContext) {
        logEvent(false, "tryInitSDK");
        final String streamUrl = TextUtils.isEmpty(roomConfig.streamUrl) ?
                String.valueOf(roomConfig.streamId) :
                roomConfig.streamUrl;
        ZegoLiveRoom.setUser(roomConfig.streamId, streamUrl);
        ZegoLiveRoom.setTestEnv(false);
        ZegoLiveRoom.setVerbose(true);
        ZegoLiveRoom.requireHardwareDecoder(true);
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.setAudioDeviceMode(3);
        if (liveRoom != null) {
            return;
        }

        liveRoom = new ZegoLiveRoom();
        logEvent(false, "initSDK ");
        liveRoom.initSDK(appId, appSign, appContext);

        ZegoAvConfig avConfig = new ZegoAvConfig(3);
        liveRoom.setAVConfig(avConfig);
        liveRoom.enableAEC(true); //回声消除
        liveRoom.enableAECWhenHeadsetDetected(true); //戴耳机后回声消除
        // 降噪
        liveRoom.enableNoiseSuppress(true);
        liveRoom.enableDTX(true); // VAD检测
        liveRoom.setLatencyMode(2); // 设置低延时模式

        /** 音频前处理 */
        if (roomConfig != null && roomConfig.enabled) {
            XmLogger2.info(TAG, "enableAudioPrep2");
            enableAudioPrep(true);
        }

    }

    /**
     * Returns false when there is no context or no audio service.
     */
    public boolean isSpeakerOn(Context appContext) {
        if (appContext == null) {
            return false;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return false;
        }
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Returns 0 while the mic is off or there is no SDK. Otherwise the SDK level is tripled and
     * truncated, e.g. 12.5 becomes 37.
     */
    public int getCaptureSoundLevel() {
        if (liveRoom == null || !micEnabled) {
            return 0;
        }
        return (int) (liveRoom.getCaptureSoundLevel() * 3);
    }

    /**
     * Must be called before start(), because initSdk reads these values when it creates the SDK.
     */
    public void setSdkAppInfo(long appId, byte[] appSign) {
        this.appId = appId;
        this.appSign = appSign;
    }

    /**
     * Requires roomConfig.userId to be non-null whenever a config is set.
     */
    private boolean isCurrentRoom(String roomID) {
        return roomConfig != null && roomConfig.userId.equals(roomID);
    }

    /**
     * Tears down any previous session first, which also clears roomConfig and callback, then
     * installs the new config before initSdk reads it. Callbacks are registered before loginRoom
     * so the login completion reaches this object. The SolaFs processor and PCM pool are created
     * last, after started is set.
     */
    public void start(Context appContext, ZegoStreamInfo2 roomConfig, ZegoCallback callback) {
        logEvent(true, "start");
        leaveRoom(true);
        publishStartTime = System.currentTimeMillis();
        this.roomConfig = roomConfig;

        audioAux = new ZegoAudioAux();
        streamMixer = new ZegoStreamMixer();
        initSdk(appContext.getApplicationContext());
        this.callback = callback;
        // The room, publisher and player callbacks are attached here, after every start; stopRoom
        // detaches them.
        liveRoom.setZegoRoomCallback(this);
        liveRoom.setZegoLivePublisherCallback(this);
        liveRoom.setZegoLivePlayerCallback(this);


        liveRoom.setZegoAudioRecordCallback(this);
        // Registered for every role, independent of audioPrepEnabled, so onAudioPrep runs for
        // audience members as well.
        liveRoom.setAudioPrepCallback(this, createAudioPrepSet());


        audioAux.setZegoAuxCallbackEx(this);

        streamMixer.setMixStreamExCallback(this);

        // 主播为 1，观众为 2
        liveRoom.loginRoom(this.roomConfig.userId,
                this.roomConfig.enabled ? 1 : 2,
                this);

        // Reapplies the stored mic state to the new session.
        liveRoom.enableMic(micEnabled);


        started = true;

        pcmPool = new PcmDataPool();
        pcmPool.init();

        // If the router lookup or construction throws, the error is only printed. solaFs then
        // stays null (stopRoom nulled it) or unconstructed, and processAudioFrame passes audio
        // through when it is null.
        try {
            solaFs = Router.getRecordActionRouter().getFunctionAction().getSolaFsInstance();
            int ret = solaFs.AudioProcessing_SolaFs_Construct((short) 400, 1.75f);
            XmLogger2.info(TAG,"AudioProcessing_SolaFs_Construct ret = " + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XmLogger2.info(TAG, "call start method");
    }

    /**
     * Leaves with keepMixStream false, so an anchor's mix is emptied before the SDK is released.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            if (instance.started) {
                instance.leaveRoom(false);
            }
            instance.unInitSdk();
            instance = null;
        }
    }

    public boolean isLoopbackEnabled() {
        return loopbackEnabled;
    }

    /**
     * Publishing (and possibly the mix) stops before playback. The room is logged out before the
     * callbacks are detached, and session fields are cleared afterwards. mainMixInfo,
     * multiRoomStreams, audioAux and streamMixer are left as they are.
     */
    public void stopRoom(boolean disableLoopback, boolean keepMixStream) {
        if (!disableLoopback) {
            logEvent(true, "stop");
        }

        if (liveRoom != null) {


            stopPublishing(keepMixStream);

            stopAllPlayingStreams();

            if (audioAux != null) {
                audioAux.enableAux(false);
            }

            liveRoom.enableLoopback(false);

            liveRoom.logoutRoom();
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2) null);
            liveRoom.setAudioPrepCallback(null, null);
        }

        started = false;
        roomConfig = null;
        playStreams = null;
        callback = null;
        retryHandler = null;
        mixConfig = null;

        // The SolaFs processor and PCM pool are released only after the SDK callbacks, including
        // audio prep, have been detached.
        if (solaFs != null) {
            solaFs.AudioProcessing_SolaFs_Release();
            solaFs = null;
        }

        if (pcmPool != null) {
            pcmPool.release();
            pcmPool = null;
        }
    }

    /**
     * data must be non-null because its length is logged before forwarding.
     */
    @Override
    public void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitDepth, int type) {

        logEvent(false, "onAudioRecordCallback  data.length:", data.length, " sampleRate:", sampleRate,  " channelCount:", channelCount, " bitDepth:", bitDepth);

        if(callback != null){
            callback.onAudioRecordCallback(data);
        }
    }

    /**
     * The SDK's boolean result is only logged, not returned.
     */
    public void enableAux(boolean enable) {
        logEvent(true, "enableAux ", enable);
        if (audioAux == null) {
            return;
        }
        boolean result = audioAux.enableAux(enable);
        logEvent(true, "enableAux ", enable + ", result: " + result);
    }

    public void setAuxVolume(int volume) {
        if (audioAux == null) {
            return;
        }
        audioAux.setAuxVolume(volume);
    }

    /**
     * Returns null when no callback is set.
     */
    @Override
    public AuxDataEx onAuxCallback(int dataLen) {
        if(callback != null){
            return callback.onAuxCallback(dataLen);
        }
        return null;
    }

    /**
     * Compares each played stream's userID with the decimal form of uid, e.g. uid 42 matches "42".
     * Returns false when nothing is played.
     */
    public boolean isUserInRoom(long uid) {
        int SIZE = playStreams != null ? playStreams.size() : 0;
        boolean isInRoom = false;
        if (SIZE > 0) {
            for (Map.Entry<String, ZegoStreamInfo> streamInfo : playStreams.entrySet()) {
                ZegoStreamInfo info = streamInfo.getValue();
                if (info != null && info.userID.equals("" + uid)) {
                    isInRoom = true;
                    break;
                }
            }
        }
        return isInRoom;
    }

    /**
     * A wired headset is checked first. Otherwise true only if Bluetooth is present, enabled and
     * has an A2DP, HEADSET or HEALTH profile connected.
     */
    public boolean isHeadsetConnected(Context appContext){
        if(appContext == null){
            return false;
        }

        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager.isWiredHeadsetOn()) {
            return true;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null){
            return false;
        }

        if(!bluetoothAdapter.isEnabled()){
            return false;
        }

        int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        if (a2dp == BluetoothProfile.STATE_CONNECTED || headset == BluetoothProfile.STATE_CONNECTED
                || health == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Ignores non-positive user IDs and empty stream IDs. If the user is already tracked under a
     * different stream ID, that old stream is stopped through removeBadStreams and its entry
     * dropped before the new one is stored.
     */
    public void updateMultiRoomStream(boolean addStream, long visitorUserId, String visitorStreamId) {
        logEvent(true, "onMultiRoomStreamUpdated, isAdd: ", addStream, ", visitorUserId: ", visitorUserId, ", visitorStreamId: " + visitorStreamId);
        if(visitorUserId <= 0 || TextUtils.isEmpty(visitorStreamId)) {
            return;
        }

        ZegoStreamInfo curStreamInfo = buildStreamInfo(visitorStreamId, visitorUserId);
        if(multiRoomStreams == null) {
            if(addStream) {
                multiRoomStreams = new LongSparseArray<>();
                multiRoomStreams.put(visitorUserId, curStreamInfo);
            }
        } else {
            ZegoStreamInfo existInfo = multiRoomStreams.get(visitorUserId);
            if(existInfo != null) {
                if(!TextUtils.equals(existInfo.streamID, visitorStreamId)) {
                    List<String> streamIds = new ArrayList<>();
                    streamIds.add(existInfo.streamID);
                    // 删除存在流ID与需要更新ID不同的流
                    removeBadStreams(streamIds);
                    multiRoomStreams.remove(visitorUserId);
                }
            }
            for(int i = 0; i< multiRoomStreams.size(); i++) {
                ZegoStreamInfo delInfo = multiRoomStreams.get(i);
                updatePlayStream(false, delInfo);
            }
            // The new entry is stored only on add and only when none remains for this user.
            if(addStream && multiRoomStreams.get(visitorUserId) == null) {
                multiRoomStreams.put(visitorUserId, curStreamInfo);
            }
        }
        // Playback changes and the anchor's mix rebuild happen only during a started session;
        // otherwise only the map is updated.
        if (started) {
            updatePlayStream(addStream, curStreamInfo);
            if (roomConfig != null && roomConfig.enabled) {
                updateMixInputStreams();
            }
        }

    }

    /**
     * 停止播放房间内的流，多人直播的流除外
     */
    public void stopPlayRoomStream() {
        if (roomConfig == null || !roomConfig.enabled) {
            return;
        }

        Collection<ZegoStreamInfo> streams = new ArrayList<>(playStreams.values());
        try {
            logEvent(true, "before stopPlayRoomStream, size:" + playStreams.values().size());
            if (!ToolUtil.isEmptyCollects(streams)) {
                for (ZegoStreamInfo stream : streams) {
                    if (multiRoomStreams != null && !multiRoomStreams.containsValue(stream)) {
                        updatePlayStream(false, stream);
                        continue;
                    }
                    String streamId = stream != null ? stream.streamID : "";
                    XmLogger2.info(TAG, "stopPlayRoomStream, streamId = " + streamId);
                }
            }
            logEvent(true, "after stopPlayRoomStream, size:" + playStreams.values().size());
        } catch (Exception e) {
            e.printStackTrace();
            // Debug builds rethrow so the failure is visible; release builds only print it.
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
        }
    }


    /**
     * Anchors only. Stops each stored stream, then empties the map; the mix is not rebuilt here.
     */
    public void stopMultiRoomStreams() {

        if(roomConfig == null || !roomConfig.enabled) {
            return;
        }

        if(multiRoomStreams == null) {
            return;
        }

        for(int i = 0; i< multiRoomStreams.size(); i++) {
            ZegoStreamInfo delInfo = multiRoomStreams.valueAt(i);
            updatePlayStream(false, delInfo);
        }
        multiRoomStreams.clear();
    }

    /**
     * Any exception in processing yields a copy of the input frame. Its buffer is a duplicate that
     * shares the input bytes but has its own position.
     */
    @Override
    public ZegoAudioFrame onAudioPrep(ZegoAudioFrame inFrame) {
        try {
            return processAudioFrame(inFrame);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 处理失败时原样返回
        ZegoAudioFrame outFrame = new ZegoAudioFrame();
        outFrame.frameType = inFrame.frameType;
        outFrame.samples = inFrame.samples;
        outFrame.bytesPerSample = inFrame.bytesPerSample;
        outFrame.channels = inFrame.channels;
        outFrame.sampleRate = inFrame.sampleRate;
        outFrame.timeStamp = inFrame.timeStamp;
        outFrame.configLen = inFrame.configLen;

        outFrame.buffer = inFrame.buffer.duplicate();
        outFrame.bufLen = inFrame.bufLen;

        return outFrame;
    }

    /**
     * Frames pass through unchanged unless a session is started, SolaFs exists and the childlike
     * filter is selected. Otherwise SolaFs output goes into the PCM pool, and exactly bufLen bytes
     * are read back so the output frame length matches the input.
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

        if (!started || solaFs  == null || vocalFilter != VocalFilter.CHILDLIKE_VOICE) {
            outFrame.buffer = inFrame.buffer.duplicate();
            outFrame.bufLen = inFrame.bufLen;
            return outFrame;
        }

        short[] outSize = new short[1];

        // The input buffer is grown to twice bufLen, e.g. an 882-byte frame needs 1764 bytes.
        if (inBuffer == null || inBuffer.capacity() < inFrame.bufLen << 1) {
            inBuffer = ByteBuffer.allocateDirect(inFrame.bufLen << 1);
        }

        inBuffer.clear();

        // outSize[0] is then treated as the number of bytes SolaFs wrote into inBuffer.
        int ret = solaFs.AudioProcessing_SolaFs_Process_InDirectBuf(inFrame.buffer, inFrame.bufLen, inBuffer, outSize, 1.75f);

        // A negative result is logged and the frame is returned unchanged.
        if (ret < 0) {
            XmLogger2.error(TAG, "ZegoManager process. AudioProcessing_SolaFs_Process failed. ret: " + ret);
            outFrame.buffer = inFrame.buffer.duplicate();
            outFrame.bufLen = inFrame.bufLen;
            return outFrame;
        }


        // clear() reset the position to 0, so this limit makes get() copy exactly the produced
        // bytes.
        inBuffer.limit(outSize[0]);
        byte[] outByte = new byte[outSize[0]];
        inBuffer.get(outByte, 0, inBuffer.limit());
        pcmPool.write(outByte, 0, outByte.length);


        byte[] outProcess = pcmPool.read(inFrame.bufLen);
        // A null read becomes a zero-filled frame of bufLen bytes.
        if (outProcess == null) {
            outProcess = new byte[inFrame.bufLen];
        }


        // The returned frame points at this shared buffer, which the next processed frame
        // overwrites.
        if (outBuffer == null || outBuffer.capacity() < inFrame.bufLen) {
            outBuffer = ByteBuffer.allocateDirect(inFrame.bufLen);
        }

        outBuffer.clear();

        outBuffer.put(outProcess);

        outFrame.buffer = outBuffer;
        outFrame.bufLen = inFrame.bufLen;

        XmLogger2.info(TAG, "onAudioPrep, inFrame.bufLen = " + inFrame.bufLen
                + "inFrame.samples = " + inFrame.samples
                + "inFrame.channels = " + inFrame.channels
                + "inFrame.buffer = " + inFrame.buffer
                + "inFrame.frameType = " + inFrame.frameType + "threadName = " + Thread.currentThread().getName());

        return outFrame;
    }


    /**
     * mode must be non-null because its name is logged. The reverb call is static and does not
     * depend on a room session.
     */
    public boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        logEvent(true, "ZegoAudioProcessing.enableReverb(设置音频混响), enable = " + enable +
                ", ZegoAudioReverbMode = " + mode.name());
        XmLogger2.info(TAG, "ZegoAudioProcessing.enableReverb(设置音频混响), enable = " + enable +
                ", ZegoAudioReverbMode = " + mode.name());
        return ZegoAudioProcessing.enableReverb(enable, mode);
    }


    /**
     * Only the stream and user IDs are set, the user ID as a decimal string.
     */
    private ZegoStreamInfo buildStreamInfo(String streamId, long userId) {
        ZegoStreamInfo streamInfo = new ZegoStreamInfo();
        streamInfo.streamID = streamId;
        streamInfo.userID = String.valueOf(userId);
        return streamInfo;
    }

    /**
     * Single-stream form of updatePlayStreams. Duplicate adds and removals of untracked streams do
     * nothing, and the callback is told only about real changes.
     */
    private void updatePlayStream(boolean add, ZegoStreamInfo stream) {

        if (liveRoom == null || stream == null) {
            return;
        }
        if (playStreams == null) {
            playStreams = new HashMap<>();
        }
        if (add) {
            logEvent(false, "onStreamUpdated ADD ", " streamID:", stream.streamID);
            //拉取新的流地址
            if (!playStreams.containsKey(stream.streamID)) {
                playStreams.put(stream.streamID, stream);
                liveRoom.startPlayingStream(stream.streamID, null);
                if (callback != null) {
                    callback.onUserUpdate(true, stream.userID);
                }
            }
        } else {
            logEvent(false, "onStreamUpdated DEL ", " streamID:", stream.streamID);
            if (playStreams.containsKey(stream.streamID)) {
                playStreams.remove(stream.streamID);
                liveRoom.stopPlayingStream(stream.streamID);
                if (callback != null) {
                    callback.onUserUpdate(false, stream.userID);
                }
            }
        }
    }

    /**
     * 更新拉流列表和拉流ID
     */
    private void updatePlayStreams(boolean add, ZegoStreamInfo[] streams) {
        // Does nothing without an SDK.
        if (liveRoom == null) {
            return;
        }

        if (playStreams == null) {
            playStreams = new HashMap<>();
        }

        if (add) {
            int len = streams == null ? 0 : streams.length;
            for (int i = 0; i < len; ++i) {
                ZegoStreamInfo stream = streams[i];
                // A null element ends processing, so later entries in the array are skipped.
                if (stream == null) {
                    return;
                }
                logEvent(false, "onStreamUpdated ADD ", " streamID:", stream.streamID);
                //拉取新的流地址
                if (!playStreams.containsKey(stream.streamID)) {
                    playStreams.put(stream.streamID, stream);
                    liveRoom.startPlayingStream(stream.streamID, null);
                    if (callback != null) {
                        callback.onUserUpdate(true, stream.userID);
                    }
                }
            }
        } else {
            int len = streams == null ? 0 : streams.length;
            for (int i = 0; i < len; ++i) {
                ZegoStreamInfo stream = streams[i];
                // As in the add branch, a null element ends the loop.
                if (stream == null) {
                    return;
                }
                logEvent(false, "onStreamUpdated DEL ", " streamID:", stream.streamID);
                if (playStreams.containsKey(stream.streamID)) {
                    playStreams.remove(stream.streamID);
                    liveRoom.stopPlayingStream(stream.streamID);
                    if (callback != null) {
                        callback.onUserUpdate(false, stream.userID);
                    }
                }
            }
        }
    }

    // 删除异常流
    private void removeBadStreams(List<String> streamIds) {
        // IDs that are not currently played are skipped.
        if(liveRoom == null || playStreams == null || streamIds == null || streamIds.isEmpty()) {
            return;
        }

        ZegoStreamInfo tempStream;
        for(String streamId : streamIds) {
            logEvent(true, "onStreamUpdated DEL (deleteBadStreams) ", " streamID:", streamId);
            if(playStreams.containsKey(streamId)) {
                tempStream = playStreams.get(streamId);
                playStreams.remove(streamId);
                liveRoom.stopPlayingStream(tempStream.streamID);
                if(callback != null) {
                    callback.onUserUpdate(false, tempStream.userID);
                }
            }
        }
    }

    /**
     * Input 0 is always the own stream; the played streams follow in HashMap key order. With two
     * played streams the array has 3 entries.
     */
    private void updateMixInputStreams() {
        if (liveRoom == null || roomConfig == null) {
            return;
        }


        int inputCount = playStreams == null ? 0 : playStreams.size();
        final ZegoMixStreamInfo[] inputStreamList = new ZegoMixStreamInfo[inputCount + 1];

        if (mainMixInfo == null) {
            mainMixInfo = buildMixInputInfo(roomConfig.roomId);
        }
        inputStreamList[0] = mainMixInfo;

        if (inputCount > 0) {
            int index = 1;
            for (String streamId : playStreams.keySet()) {
                inputStreamList[index] = buildMixInputInfo(streamId);
                ++index;
            }
        }

        mixConfig = buildMixConfig(inputStreamList);

        logEvent(true, "updateMixInputStreams infos.length :", inputStreamList.length + "\n" + mixConfig.outputAudioBitrate );

        // Sent with roomConfig.userId as seq, which onMixStreamExConfigUpdate matches against.
        if(streamMixer != null) {
            streamMixer.mixStreamEx(mixConfig, roomConfig.userId);
        } else {
            CustomToast.showDebugFailToast("混流失败 mZegoStreamMixer 为空");
        }
    }


    /**
     * Builds a single URL output that targets roomConfig.extra at AUDIO_BITRATE; the remaining
     * output fields are fixed constants.
     */
    private ZegoMixStreamConfig buildMixConfig(ZegoMixStreamInfo[] inputStreamList) {

        final ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        config.inputStreamList = inputStreamList;
        config.outputAudioBitrate =  AUDIO_BITRATE;

        final ZegoMixStreamOutput[] outputStreamList = new ZegoMixStreamOutput[1];
        ZegoMixStreamOutput out = new ZegoMixStreamOutput();
        out.isUrl = true;
        out.target = roomConfig.extra;
        outputStreamList[0] = out;

        config.outputList = outputStreamList;

        config.outputRateControlMode = 0;
        config.outputBitrate = 1;
        config.outputQuality = 23;
        config.outputAudioConfig = 1;
        config.outputFps = 1;
        config.outputWidth = 2;
        config.outputHeight = 2;

        return config;
    }

    /**
     * Every input covers the full 0–1 region, so no input is given a separate position.
     */
    private ZegoMixStreamInfo buildMixInputInfo(String streamId) {
        ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
        mixStreamInfo.streamID = streamId;
        mixStreamInfo.top = 0;
        mixStreamInfo.bottom = 1;
        mixStreamInfo.left= 0;
        mixStreamInfo.right = 1;
        return mixStreamInfo;
    }

    /**
     * Takes effect on the next processed audio frame.
     */
    public void setVocalFilter(VocalFilter filter) {
        vocalFilter = filter;
    }

    /**
     * Release builds emit only when isSentToAll is set. Debug builds also write the joined
     * arguments to logcat. When sent to all, the user ID and free-flow state are appended after
     * the logcat text is taken and reported through statErrorToXDCS. For example, logEvent(false,
     * "a", 1) in a release build does nothing.
     */
    void logEvent(boolean isSentToAll, Object... args) {
        if (!ConstantsOpenSdk.isDebug && !isSentToAll) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(TAG);
        for (Object arg : args) {
            builder.append(arg);
        }

        String desInfo = builder.toString();

        if (ConstantsOpenSdk.isDebug) {
            Log.i(TAG, desInfo);
        }

        if (isSentToAll) {
            builder.append(", userId=")
                    .append(UserInfoMannage.getUid());
            IFreeFlowService iFreeFlowService = FreeFlowServiceUtil.getFreeFlowService();
            if (iFreeFlowService != null) {
                builder.append(", isOrderFlowPackage=")
                        .append(iFreeFlowService.isOrderFlowPackage())
                        .append(", isUsingFreeFlow=")
                        .append(iFreeFlowService.isUsingFreeFlow());
            }
            XDCSCollectUtil.statErrorToXDCS("DrameRoRoomException", builder.toString());
        }
    }
}

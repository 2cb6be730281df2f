/*
 * Calls must come in a set order because the room keeps its state between them. initSDK sets the
 * flag that loginRoom checks, and loginRoom stores the room id. Until a room id is held,
 * startPublishing, startPlayingStream, sendRoomMessage and sendCustomCommand each return false.
 * logoutRoom and unInitSDK clear the room id, the published stream and the set of played streams,
 * so those calls fail again until the next login. Replies are posted to a main-looper Handler, so
 * callbacks run later on the main thread. The publisher and player callbacks are read when the
 * request is made, so a callback set afterwards gets no reply for that request.
 */
package com.zego.zegoliveroom;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoUpdatePublishTargetCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the Zego real-time audio/video SDK's room (com.zego.zegoliveroom.ZegoLiveRoom).
 * There is no audio/video engine or Zego server here: the room keeps what the app sets, and each
 * request is answered on the main thread the way the SDK reports a success (error code 0). Streams
 * of other users never arrive, since nobody else is in the room.
 */
public class ZegoLiveRoom {

    /**
     * What the SDK asks of the app before initSDK: its context and where to log.
     */
    public interface SDKContextEx {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();

        long getLogFileSize();

        String getSubLogFolder();

        IZegoLogHookCallback getLogHookCallback();
    }

    private static SDKContextEx sdkContext;
    private static String userId;
    private static String userName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String roomId;
    private String publishingStreamId;
    private final Set<String> playingStreamIds = new HashSet<>();
    private long nextMessageId = 1;

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoIMCallback imCallback;
    private IZegoAudioPrepCallback2 audioPrepCallback;
    private IZegoAudioRecordCallback audioRecordCallback;
    private IZegoAudioRecordCallback2 audioRecordCallback2;

    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean speakerEnabled = true;
    private boolean loopbackEnabled;
    private int captureVolume = 100;
    private int loopbackVolume = 100;

    /**
     * Gives a fixed string, where the SDK reports its own version.
     */
    public static String version() {
        return "stand-in";
    }

    public static void setSDKContext(SDKContextEx context) {
        sdkContext = context;
    }

    public static boolean setUser(String id, String name) {
        userId = id;
        userName = name;
        return true;
    }

    public static boolean setTestEnv(boolean testEnv) {
        return true;
    }

    public static boolean setVerbose(boolean verbose) {
        return true;
    }

    public static boolean requireHardwareEncoder(boolean require) {
        return true;
    }

    public static boolean requireHardwareDecoder(boolean require) {
        return true;
    }

    public static boolean setAudioDeviceMode(int mode) {
        return true;
    }

    public static boolean setConfig(String config) {
        return true;
    }

    public static boolean setWaterMarkImagePath(String path) {
        return true;
    }

    public static boolean setPreviewWaterMarkRect(Rect rect) {
        return true;
    }

    public static boolean setPublishWaterMarkRect(Rect rect) {
        return true;
    }

    public boolean initSDK(long appId, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        initialized = true;
        if (callback != null) {
            post(() -> callback.onInitSDK(0));
        }
        return true;
    }

    public boolean initSDK(long appId, byte[] appSign, Context context) {
        initialized = true;
        return true;
    }

    public boolean unInitSDK() {
        initialized = false;
        roomId = null;
        publishingStreamId = null;
        playingStreamIds.clear();
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (!initialized) {
            return false;
        }
        roomId = roomID;
        if (callback != null) {
            post(() -> callback.onLoginCompletion(0, new ZegoStreamInfo[0]));
        }
        return true;
    }

    public boolean logoutRoom() {
        roomId = null;
        publishingStreamId = null;
        playingStreamIds.clear();
        return true;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setAudioPrepCallback(IZegoAudioPrepCallback2 callback, ZegoExtPrepSet set) {
        audioPrepCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback callback) {
        audioRecordCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        audioRecordCallback2 = callback;
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing(streamID, title, flag, null);
    }

    public boolean startPublishing(String streamID, String title, int flag, String params) {
        if (roomId == null) {
            return false;
        }
        publishingStreamId = streamID;
        IZegoLivePublisherCallback callback = publisherCallback;
        if (callback != null) {
            post(() -> callback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>()));
        }
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamId = null;
        return true;
    }

    public boolean addPublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        if (callback != null) {
            post(() -> callback.onUpdatePublishTargetState(0, streamID));
        }
        return true;
    }

    public boolean deletePublishTarget(String target, String streamID, IZegoUpdatePublishTargetCallback callback) {
        if (callback != null) {
            post(() -> callback.onUpdatePublishTargetState(0, streamID));
        }
        return true;
    }

    public boolean startPlayingStream(String streamID, View view) {
        if (roomId == null) {
            return false;
        }
        playingStreamIds.add(streamID);
        IZegoLivePlayerCallback callback = playerCallback;
        if (callback != null) {
            post(() -> callback.onPlayStateUpdate(0, streamID));
        }
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playingStreamIds.remove(streamID);
    }

    public boolean sendRoomMessage(int type, int category, String content, IZegoRoomMessageCallback callback) {
        if (roomId == null) {
            return false;
        }
        long messageId = nextMessageId++;
        if (callback != null) {
            post(() -> callback.onSendRoomMessage(0, String.valueOf(messageId), System.currentTimeMillis()));
        }
        return true;
    }

    public boolean sendCustomCommand(ZegoUser[] users, String content, IZegoCustomCommandCallback callback) {
        if (roomId == null) {
            return false;
        }
        String room = roomId;
        if (callback != null) {
            post(() -> callback.onSendCustomCommand(0, room));
        }
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public boolean setVideoKeyFrameInterval(int interval) {
        return true;
    }

    public boolean setLatencyMode(int mode) {
        return true;
    }

    public boolean enableTrafficControl(int properties, boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        loopbackEnabled = enable;
        return true;
    }

    public boolean setLoopbackVolume(int volume) {
        loopbackVolume = volume;
        return true;
    }

    public boolean setCaptureVolume(int volume) {
        captureVolume = volume;
        return true;
    }

    /**
     * Nothing is captured here, so the level is always silence.
     */
    public float getCaptureSoundLevel() {
        return 0f;
    }

    public boolean muteAudioPublish(boolean mute) {
        return true;
    }

    public boolean muteVideoPublish(boolean mute) {
        return true;
    }

    public boolean enableAEC(boolean enable) {
        return true;
    }

    public boolean enableAECWhenHeadsetDetected(boolean enable) {
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public boolean enableDTX(boolean enable) {
        return true;
    }

    public boolean enableBeautifying(int feature) {
        return true;
    }

    public boolean setPolishStep(float step) {
        return true;
    }

    public boolean setWhitenFactor(float factor) {
        return true;
    }

    public boolean setPolishFactor(float factor) {
        return true;
    }

    public boolean setSharpenFactor(float factor) {
        return true;
    }

    public boolean enablePreviewMirror(boolean enable) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    public boolean setPreviewView(View view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

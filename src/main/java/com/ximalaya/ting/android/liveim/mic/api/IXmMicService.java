/*
 * Gathers into one type everything a caller needs to run a live-room mic. Because it extends both
 * the single-room and the group-mic contracts, one implementation also accepts both kinds of event
 * listener. It adds entering and leaving rooms, seat requests and invitations, device switches,
 * and stream and message calls. Seat, mute and invitation requests return void and take an
 * ISendCallback, so their outcome arrives through that callback. Most device switches have a
 * getter that reads the current setting back.
 */
package com.ximalaya.ting.android.liveim.mic.api;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.audio.IXmAudioEffectManager;
import com.ximalaya.ting.android.liveav.lib.beauty.IXmBeautyManager;
import com.ximalaya.ting.android.liveav.lib.constant.SDKInitStatus;
import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;
import com.ximalaya.ting.android.liveav.lib.constant.XmVideoViewMode;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.InitConfig;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveav.lib.data.VideoAvConfig;
import com.ximalaya.ting.android.liveav.lib.data.XmAudioRecordConfig;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmAVEventListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import com.ximalaya.ting.android.liveim.mic.constants.UserStatus;
import com.ximalaya.ting.android.liveim.mic.listener.IXmMicEventListener;
import java.util.List;

/**
 * The mic of a live room over the IM and audio/video services: a single room's mic with its queue,
 * group mics with other anchors' rooms, and the device and stream controls the mic needs.
 */
public interface IXmMicService extends IXmSingleRoomMicService, IXmMultiRoomMicService {
    /**
     * Gives access to the audio/video service underneath, for calls this interface does not wrap.
     */
    IXmAVService getXmAVService();

    IXmAudioEffectManager getAudioEffectManager();

    IXmBeautyManager getBeautyManager();

    /**
     * Users are IMUser objects here and String ids in isUserConnected and the view calls. Mute,
     * kick-out and join responses take a long id, so callers must convert between the two forms.
     */
    List<IMUser> getConnectedUsers();

    SDKInitStatus getInitStatus();

    String getUserId();

    UserStatus getUserStatus();

    VideoBeautifyType getCameraBeautifyEnabled();

    boolean getCameraEnabled();

    boolean getCameraFrontEnabled();

    boolean getLoopbackEnabled();

    boolean getMicEnabled();

    boolean getPreviewMirrorEnabled();

    boolean getSpeakerEnabled();

    boolean isHost();

    boolean isMultiRoomMicing();

    boolean isSingleRoomMicing();

    boolean isStart();

    boolean isUserConnected(String userId);

    /**
     * Takes an array of IMUser rather than ids, and reports through the listener as well as the
     * boolean return.
     */
    boolean sendCustomCommand(IMUser[] users, String cmd, ICustomCommandListener listener);

    boolean setPreviewWaterMarkRect(Rect rect);

    boolean setPublishWaterMarkRect(Rect rect);

    /**
     * Takes a raw int, with no enum in this interface to check the value against.
     */
    boolean setVideoMirrorMode(int videoMirrorMode);

    boolean setViewMode(XmVideoViewMode viewMode, String userId);

    boolean setWaterMarkImagePath(String imagePath);

    int getCaptureSoundLevel();

    /**
     * The numeric form of getInitStatus, read after init has reported through its callback.
     */
    int getInitStatusCode();

    void addPublishCdnUrl(String url, String streamId, IXmPublisherUpdateCdnUrlCallback callback);

    void cancelInviteRoomMic(long roomId, ISendCallback callback);

    void connectOtherRoom(String room, String userId);

    void disconnectOtherRoom(String room);

    void enableAudioRecordCallback(XmAudioRecordConfig config);

    void enableAux(boolean enable);

    void enableCamera(boolean enable);

    void enableCameraBeautify(VideoBeautifyType type);

    void enableCameraFront(boolean enable);

    void enableCaptureSoundLevel(boolean enable);

    void enableLoopback(boolean enable);

    void enableMic(boolean enable);

    void enablePreviewMirror(boolean enable);

    void enableSpeaker(boolean enable);

    /**
     * Pairs with unInit. The callback's Integer carries the outcome that getInitStatus and
     * getInitStatusCode read back.
     */
    void init(Application application, InitConfig config, IXmLiveDataCallBack<Integer> callback);

    void inviteRoomMic(long roomId, String stream, ISendCallback callback);

    /**
     * Takes the mic type as a UserMicType, while joinRoom takes only a boolean isUserMic and
     * startMic takes a raw int.
     */
    void joinAnchor(JoinRoomConfig roomConfig, UserMicType userMicType);

    void joinRoom(JoinRoomConfig roomConfig, boolean isUserMic);

    void kickOutJoinAnchor(long targetId, ISendCallback callback);

    /**
     * The second overload adds isAudio. Both take shouldEndPublishAndPlay, so a caller decides
     * whether publishing and playing end along with leaving the room.
     */
    void leaveRoom(boolean shouldEndPublishAndPlay);

    void leaveRoom(boolean shouldEndPublishAndPlay, boolean isAudio);

    void lockPosition(int pos, boolean isLock, ISendCallback callback);

    void mute(long userId, boolean isMute, ISendCallback callback);

    void muteAllRemoteAudio(boolean mute);

    void muteAllRemoteVideo(boolean mute);

    void mutePublishStreamAudio(boolean mute);

    void mutePublishStreamVideo(boolean mute);

    void muteRemoteAudio(String userId, boolean mute);

    void muteRemoteVideo(String userId, boolean mute);

    void muteSelf(boolean isMute, ISendCallback callback);

    void quitJoinAnchor(ISendCallback callback);

    void quitRoomMic(ISendCallback callback);

    void removePublishCdnUrl(String url, String streamId, IXmPublisherUpdateCdnUrlCallback callback);

    void requestJoinAnchor(int pos, UserMicType userMicType, ISendCallback callback);

    /**
     * Carries no room id, only the accept flag, unlike inviteRoomMic and cancelInviteRoomMic.
     */
    void responseInviteRoomMic(boolean accept, ISendCallback callback);

    void responseJoinAnchor(long targetId, boolean accept, ISendCallback callback);

    void sendMediaSideInfo(String sideInfo);

    void sendRoomMessage(String message, IMessageSendListener sendListener);

    /**
     * The second overload sends a command and sub-command with extra info, instead of a plain text
     * message.
     */
    void sendRoomMessage(int cmd, int subCmd, String extInfo, IMessageSendListener sendListener);

    void sendSEI(String sei);

    void setAuxVolume(int volume);

    void setAvEventListener(IXmAVEventListener avEventListener);

    void setCaptureVolume(int volume);

    void setLoopbackVolume(int volume);

    void setMessageListener(IMMessageListener listener);

    void setTestEnv(boolean enable);

    void setVideoAvConfig(VideoAvConfig videoAvConfig);

    void setXmMicEventListener(IXmMicEventListener listener);

    /**
     * Each start call for a view has a stop call. stopRemoteView needs the same userId that was
     * passed to startRemoteView.
     */
    void startLocalPreview(View view);

    /**
     * The mic type is a raw int. Read through UserMicType.fromValue, 0 is audio, 1 is video, and
     * any other number, such as 5, also reads as audio.
     */
    void startMic(int userMicType, ISendCallback callback);

    void startPlayOtherStreams(List<StreamInfo> streams);

    void startRemoteView(String userId, View view);

    void stopLocalPreview();

    void stopMic(ISendCallback callback);

    void stopPlayOtherStreams(List<StreamInfo> streams);

    void stopRemoteView(String userId);

    void unInit();
}

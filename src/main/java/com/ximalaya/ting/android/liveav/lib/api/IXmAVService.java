/*
 * Gathers room, device, push, pull and messaging operations from five package-level interfaces
 * into one public service contract, and adds setup, event-listener, status and environment
 * methods. The redeclared members add no behaviour; each carries @Override, so the compiler
 * rejects any signature that drifts from the parent interface. init takes the Application and an
 * InitConfig and reports an Integer result through its callback. getInitStatus and
 * getInitStatusCode then give the same outcome as an enum and as a code, where 0 is success and
 * -1, -2 and -300 are the documented failures.
 */
package com.ximalaya.ting.android.liveav.lib.api;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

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

import java.util.List;

/**
 * 外部与sdk层的通用服务类
 */
public interface IXmAVService extends IXmAVRoom, IXmAVDeviceOperator, IXmAVLivePusher, IXmAVLivePlayer, IXmAVIM {
    /********************************************************初始化********************************************************************/

    /**
     * 设置live参数：第一个参数是从App的 onCreate()中获取的Context对象，第二个参数是 API 初始化必要的配置信息
     *
     * @param application 必要的Application
     * @param initConfig  必要的InitConfig
     */
    void init(Application application, InitConfig initConfig, IXmLiveDataCallBack<Integer> callBack);

    /**设置回调*/
    void setAvEventListener(IXmAVEventListener eventListener);

    /**
     * 重置部分数据
     */
    void unInit();

    /**
     * 设置消息监听
     */
    @Override
    void setMessageListener(IMMessageListener iMMessageListener);

    /******************************************获取当前状态****************************************************************/

    /**
     * 是否是主播（判断依据：目前只依据是否推流）
     *
     * @return true是主播, false 不是主播
     */
    boolean isHost();

    /**
     * isHost's doc bases host status only on whether this client is pushing, which is the same
     * condition this method reports.
     */
    @Override
    boolean isStart();

    /**
     * 获取online环境本SDK的初始化状态
     * ==0:成功
     * -1            AppId为空，无效的入参
     * -2            UserId为空，无效的入参
     * -300          其他错误
     *
     * @return 返回值SDKInitStatus
     */
    SDKInitStatus getInitStatus();

    /**
     * 获取online环境本SDK的初始化状态
     * ==0:成功
     * -1            AppId为空，无效的入参
     * -2            UserId为空，无效的入参
     * -300          其他错误
     *
     * @return 返回值错误的码
     */
    int getInitStatusCode();

    /**
     * 获取本地用户ID
     *
     * @return 本地用户ID
     */
    String getUserId();


    /**************************************切换环境*******************************************************/
    void setTestEnv(boolean isTestEnv);

    /**
     * 开启音频录制回调
     *
     * @param config 音频录制回调配置
     */
    void enableAudioRecordCallback(XmAudioRecordConfig config);

    /**
     * 获取decorate
     *
     * @return DoDecorate
     */
    IXmAVService getXmAVService();

    /******************************************房间****************************************************************/

    @Override
    void joinRoom(JoinRoomConfig joinRoomConfig, boolean isHost);

    /**
     * Per the parent doc, isStop tells apart leaving because the app went to the background from
     * an ordinary leave.
     */
    @Override
    void leaveRoom(boolean isStop);

    /**
     * Adds isLeave, which chooses whether the room is actually left.
     */
    @Override
    void leaveRoom(boolean isStop, boolean isLeave);

    /**
     * Needs both the other room's id and its host's userId, while disconnectOtherRoom identifies
     * the link by userId alone.
     */
    @Override
    void connectOtherRoom(String roomId, String userId);

    @Override
    void disconnectOtherRoom(String userId);

    @Override
    boolean isUserConnected(String userId);

    /**
     * Returns the users currently connected on mic; isUserConnected answers the same question for
     * one userId.
     */
    @Override
    List<IMUser> getConnectedUsers();

    /******************************************设备****************************************************************/

    @Override
    void enableMic(boolean enable);

    @Override
    boolean getMicEnabled();

    @Override
    void enableSpeaker(boolean enable);

    @Override
    boolean getSpeakerEnabled();

    @Override
    void enableCameraBeautify(VideoBeautifyType type);

    @Override
    VideoBeautifyType getCameraBeautifyEnabled();

    @Override
    void enableAux(boolean enable);

    @Override
    void enableLoopback(boolean enable);

    @Override
    boolean getLoopbackEnabled();

    @Override
    void enableCaptureSoundLevel(boolean enable);

    /**
     * Returns the microphone level that enableCaptureSoundLevel turns on for reporting to callers.
     */
    @Override
    int getCaptureSoundLevel();

    @Override
    void enableCamera(boolean enable);

    @Override
    boolean getCameraEnabled();

    /**
     * isFont set to true selects the front camera, matching getCameraFrontEnabled's true for
     * front.
     */
    @Override
    void enableCameraFront(boolean isFont);

    @Override
    boolean getCameraFrontEnabled();

    @Override
    void enablePreviewMirror(boolean enable);

    @Override
    boolean getPreviewMirrorEnabled();

    /**
     * Per the parent doc, mode 0 turns mirroring off and 1 turns it on; the boolean reports
     * whether the setting was applied.
     */
    @Override
    boolean setVideoMirrorMode(int mode);

    /**
     * Capture, loopback and aux volumes share a documented 0–10 gain range with a default of 0.
     */
    @Override
    void setCaptureVolume(int volume);

    @Override
    void setLoopbackVolume(int volume);

    @Override
    void setAuxVolume(int volume);

    /******************************************推流****************************************************************/

    @Override
    void setVideoAvConfig(VideoAvConfig videoAvConfig);

    @Override
    boolean setWaterMarkImagePath(String waterMarkImagePath);

    @Override
    boolean setPreviewWaterMarkRect(Rect rect);

    @Override
    boolean setPublishWaterMarkRect(Rect rect);

    /**
     * The parameter name differs from the parent's, which is allowed because an override matches
     * on parameter types only.
     */
    @Override
    void startLocalPreview(View view);

    @Override
    void stopLocalPreview();

    @Override
    void mutePublishStreamVideo(boolean mute);

    @Override
    void mutePublishStreamAudio(boolean mute);

    /**
     * Adding and removing a relay address are documented as asynchronous, so their results arrive
     * through the callback.
     */
    @Override
    void addPublishCdnUrl(String channelID, String streamID, IXmPublisherUpdateCdnUrlCallback callback);

    @Override
    void removePublishCdnUrl(String channelID, String streamID, IXmPublisherUpdateCdnUrlCallback callback);

    @Override
    void sendSEI(String SEI);

    @Override
    void sendMediaSideInfo(String sideInfo);

    @Override
    IXmBeautyManager getBeautyManager();

    /**
     * The returned manager's docs ask that its sound-effect and BGM players be fetched only after
     * the room reports ENTER_ROOM_SUCCESS.
     */
    @Override
    IXmAudioEffectManager getAudioEffectManager();

    /******************************************拉流****************************************************************/

    @Override
    void startRemoteView(String userId, View videoView);

    @Override
    void stopRemoteView(String userId);

    /**
     * Applies the Fill, Adjust or Fit rendering to one user's view and returns whether it was set.
     */
    @Override
    boolean setViewMode(XmVideoViewMode xmViewMode, String userId);

    @Override
    void startPlayOtherStreams(List<StreamInfo> list);

    /**
     * Takes stream descriptions from other rooms, the same StreamInfo list form that
     * startPlayOtherStreams uses.
     */
    @Override
    void stopPlayOtherStreams(List<StreamInfo> list);

    @Override
    void muteRemoteAudio(String userId, boolean mute);

    @Override
    void muteAllRemoteAudio(boolean mute);

    @Override
    void muteRemoteVideo(String userId, boolean mute);

    /**
     * The all-user mute calls here take no userId, while muteRemoteAudio and muteRemoteVideo act
     * on a single user.
     */
    @Override
    void muteAllRemoteVideo(boolean mute);

    /******************************************消息****************************************************************/

    @Override
    boolean sendCustomCommand(IMUser[] users, String command, ICustomCommandListener listener);

    @Override
    void sendRoomMessage(int type, int subType, String content, IMessageSendListener listener);

    /**
     * Shorter overload that leaves out the type and subType the other form takes.
     */
    @Override
    void sendRoomMessage(String content, IMessageSendListener listener);

}

/*
 * Provides a single shared proxy that passes live audio and video calls to an IXmAVService
 * obtained once, at construction, from the XmAVServiceHolder singleton. Each forwarding method
 * first checks whether that service exists. When it does not, void calls do nothing and queries
 * return a fixed fallback such as null, false, 0 or the WAIT_INIT status. Many calls are logged
 * through logCall before being forwarded. The proxy also keeps its own copies of the event
 * listener and the test-environment flag, so setAvEventListener and setTestEnv record the value
 * even when there is no service to pass it to.
 */
package com.ximalaya.ting.android.liveav.lib;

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
import com.ximalaya.ting.android.liveav.lib.impl.ZegoAVServiceSingleton;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmAVEventListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.liveav.lib.service.XmAVServiceHolder;

import java.util.List;

/**
 * Forwards every call to the implementation supplied by the provider; calls are ignored
 * while no implementation is available.
 */
public class AvServiceProxy implements IXmAVService {
  /**
   * Marked volatile so the double-checked locking in getInstance hands other threads a fully built
   * proxy, not a partly constructed one.
   */
  private volatile static AvServiceProxy instance;
  /**
   * Log tag passed to Logger2. It is also placed between the service's toString text and the
   * message in each logged line.
   */
  public final String tag = "";

  /**
   * Backing service. It is assigned only in the constructor, so whether the proxy forwards or
   * falls back is fixed once the singleton exists.
   */
  private IXmAVService impl;
  /**
   * Last listener given to setAvEventListener. It is kept so init can register it on the service
   * again.
   */
  private IXmAVEventListener avEventListener;
  /**
   * Last value given to setTestEnv, and false until then.
   */
  private boolean testEnv;
  private XmAVServiceHolder implProvider;

  /**
   * Looks up the provider and asks it for the service. If either is null, impl stays null and
   * every method uses its fallback. A found service then receives the test flag, which at this
   * point is still the field default of false.
   */
  private AvServiceProxy() {
    this.implProvider = ZegoAVServiceSingleton.getInstance();
    if (implProvider != null) {
      impl = implProvider.getAVService();
    }
    if (impl != null) {
      impl.setTestEnv(testEnv);
    }
  }

  /**
   * The unlocked first check skips locking once the instance exists. The second check inside the
   * lock stops two threads that both saw null from each building a proxy.
   */
  public static AvServiceProxy getInstance() {
    if (instance == null) {
      synchronized (AvServiceProxy.class) {
        if (instance == null) {
          instance = new AvServiceProxy();
        }
      }
    }
    return instance;
  }

  /**
   * True when no service was obtained at construction. This is the guard used by most forwarding
   * methods.
   */
  private boolean isUnavailable() {
    return impl == null;
  }

  @Override
  public void addPublishCdnUrl(final String url, final String streamId,
      IXmPublisherUpdateCdnUrlCallback callback) {
    // Without a service the callback is never invoked, so callers must not wait on it. The same
    // holds for removePublishCdnUrl.
    if (isUnavailable()) return;
    impl.addPublishCdnUrl(url, streamId, callback);
  }

  @Override
  public void connectOtherRoom(String otherAppId, String otherUserID) {
    if (isUnavailable()) return;
    logCall("connectOtherRoom: " + otherAppId + ", " + otherUserID);
    impl.connectOtherRoom(otherAppId, otherUserID);
  }

  @Override
  public void disconnectOtherRoom(String otherAppId) {
    if (isUnavailable()) return;
    logCall("disconnectOtherRoom: " + otherAppId);
    impl.disconnectOtherRoom(otherAppId);
  }

  @Override
  public void enableAudioRecordCallback(final XmAudioRecordConfig config) {
    if (isUnavailable()) return;
    logCall("enableAudioRecordCallback: " + config);
    impl.enableAudioRecordCallback(config);
  }

  @Override
  public void enableAux(boolean enable) {
    if (isUnavailable()) return;
    logCall("enableAux: " + enable);
    impl.enableAux(enable);
  }

  @Override
  public void enableCamera(boolean enabled) {
    if (isUnavailable()) return;
    logCall("enableCamera： " + enabled);
    impl.enableCamera(enabled);
  }

  @Override
  public void enableCameraBeautify(VideoBeautifyType videoBeautifyType) {
    if (isUnavailable()) return;
    logCall("enableCameraBeautify： " + videoBeautifyType);
    impl.enableCameraBeautify(videoBeautifyType);
  }

  @Override
  public void enableCameraFront(boolean enabled) {
    if (isUnavailable()) return;
    logCall("enableCameraFront： " + enabled);
    impl.enableCameraFront(enabled);
  }

  @Override
  public void enableCaptureSoundLevel(boolean enable) {
    if (isUnavailable()) return;
    logCall("enableCaptureSoundLevel: " + enable);
    impl.enableCaptureSoundLevel(enable);
  }

  @Override
  public void enableLoopback(boolean enable) {
    if (isUnavailable()) return;
    logCall("enableLoopback: " + enable);
    impl.enableLoopback(enable);
  }

  @Override
  public void enableMic(boolean enabled) {
    if (isUnavailable()) return;
    logCall("enableMic: " + enabled);
    impl.enableMic(enabled);
  }

  @Override
  public void enablePreviewMirror(boolean enablePreviewMirror) {
    if (isUnavailable()) return;
    logCall("enablePreviewMirror： " + enablePreviewMirror);
    impl.enablePreviewMirror(enablePreviewMirror);
  }

  @Override
  public void enableSpeaker(boolean enabled) {
    if (isUnavailable()) return;
    logCall("enableSpeaker: " + enabled);
    impl.enableSpeaker(enabled);
  }

  @Override public IXmAudioEffectManager getAudioEffectManager() {
    // Callers must handle null here, since no effect manager can be returned without a service.
    if (isUnavailable()) return null;
    return impl.getAudioEffectManager();
  }

  @Override public IXmBeautyManager getBeautyManager() {
    if (isUnavailable()) return null;
    return impl.getBeautyManager();
  }

  @Override public VideoBeautifyType getCameraBeautifyEnabled() {
    if (isUnavailable()) return null;
    // The logged value comes from a separate call to the service, so the getter runs twice per
    // call. The other logged getters below follow the same pattern.
    logCall("getCameraBeautifyEnabled: " + impl.getCameraBeautifyEnabled());
    return impl.getCameraBeautifyEnabled();
  }

  @Override public boolean getCameraEnabled() {
    // The boolean state getters report false without a service, so the camera reads as off and not
    // as unknown.
    if (isUnavailable()) return false;
    logCall("getCameraEnabled: " + impl.getCameraEnabled());
    return impl.getCameraEnabled();
  }

  @Override public boolean getCameraFrontEnabled() {
    if (isUnavailable()) return false;
    return impl.getCameraFrontEnabled();
  }

  @Override public int getCaptureSoundLevel() {
    // Without a service the sound level reads as 0, the same as silence.
    if (isUnavailable()) return 0;
    return impl.getCaptureSoundLevel();
  }

  @Override public List<IMUser> getConnectedUsers() {
    // Returns null, not an empty list, without a service, so callers must null-check before
    // iterating.
    if (isUnavailable()) return null;
    logCall("getConnectedUsers");
    return impl.getConnectedUsers();
  }

  /**
   * Without a service the status stays WAIT_INIT, so callers polling init progress see it as not
   * yet initialized rather than failed.
   */
  @Override public SDKInitStatus getInitStatus() {
    if (impl == null) {
      return SDKInitStatus.WAIT_INIT;
    }
    return impl.getInitStatus();
  }

  /**
   * Code form of the same fallback. It is taken from SDKInitStatus.WAIT_INIT so both status
   * getters agree.
   */
  @Override public int getInitStatusCode() {
    if (impl == null) {
      return SDKInitStatus.WAIT_INIT.getCode();
    }
    return impl.getInitStatusCode();
  }

  @Override public boolean getLoopbackEnabled() {
    if (isUnavailable()) return false;
    logCall("getLoopbackEnabled: " + impl.getLoopbackEnabled());
    return impl.getLoopbackEnabled();
  }

  @Override public boolean getMicEnabled() {
    if (isUnavailable()) return false;
    logCall("getMicEnabled: " + impl.getMicEnabled());
    return impl.getMicEnabled();
  }

  @Override public boolean getPreviewMirrorEnabled() {
    if (isUnavailable()) return false;
    logCall("getPreviewMirrorEnabled: " + impl.getPreviewMirrorEnabled());
    return impl.getPreviewMirrorEnabled();
  }

  @Override public boolean getSpeakerEnabled() {
    if (isUnavailable()) return false;
    logCall("getSpeakerEnabled: " + impl.getSpeakerEnabled());
    return impl.getSpeakerEnabled();
  }

  @Override public String getUserId() {
    if (isUnavailable()) return null;
    return impl.getUserId();
  }

  /**
   * Returns the raw service, or null when unavailable, with none of this proxy's guards or
   * logging.
   */
  @Override public IXmAVService getXmAVService() {
    return impl;
  }

  /**
   * Re-sends any stored listener before starting initialization, so the service has it registered
   * before init runs. Without a service nothing is initialized and the callback is never invoked.
   */
  @Override
  public void init(final Application application, final InitConfig initConfig,
      final IXmLiveDataCallBack<Integer> callBack) {
    if (avEventListener != null) {
      setAvEventListener(avEventListener);
    }
    if (impl != null) {
      impl.init(application, initConfig, callBack);
    }
  }

  @Override public boolean isHost() {
    if (isUnavailable()) return false;
    return impl.isHost();
  }

  @Override public boolean isStart() {
    if (isUnavailable()) return false;
    return impl.isStart();
  }

  @Override public boolean isUserConnected(String userId) {
    if (isUnavailable()) return false;
    logCall("isUserConnected: " + userId);
    return impl.isUserConnected(userId);
  }

  /**
   * The testEnv argument is forwarded as given. It neither reads nor updates the testEnv field set
   * by setTestEnv.
   */
  @Override public void joinRoom(final JoinRoomConfig joinRoomConfig, boolean testEnv) {
    if (isUnavailable()) return;
    logCall("joinRoom");
    impl.joinRoom(joinRoomConfig, testEnv);
  }

  /**
   * The waitLeaveRoom flag is passed through unchanged. Its meaning is decided by the service.
   */
  @Override public void leaveRoom(boolean waitLeaveRoom) {
    if (isUnavailable()) return;
    logCall("leaveRoom");
    impl.leaveRoom(waitLeaveRoom);
  }

  @Override public void muteAllRemoteAudio(final boolean enabled) {
    if (isUnavailable()) return;
    logCall("muteRemoteAudio: " + enabled);
    impl.muteAllRemoteAudio(enabled);
  }

  @Override public void muteAllRemoteVideo(final boolean enabled) {
    if (isUnavailable()) return;
    impl.muteAllRemoteVideo(enabled);
  }

  @Override public void mutePublishStreamAudio(final boolean enabled) {
    if (isUnavailable()) return;
    impl.mutePublishStreamAudio(enabled);
  }

  @Override public void mutePublishStreamVideo(final boolean enabled) {
    if (isUnavailable()) return;
    impl.mutePublishStreamVideo(enabled);
  }

  @Override public void muteRemoteAudio(final String userId, final boolean enabled) {
    if (isUnavailable()) return;
    logCall("muteRemoteAudio: " + userId + "," + enabled);
    impl.muteRemoteAudio(userId, enabled);
  }

  @Override public void muteRemoteVideo(final String userId, final boolean enabled) {
    if (isUnavailable()) return;
    impl.muteRemoteVideo(userId, enabled);
  }

  @Override
  public void removePublishCdnUrl(final String url, final String streamId,
      IXmPublisherUpdateCdnUrlCallback callback) {
    if (isUnavailable()) return;
    impl.removePublishCdnUrl(url, streamId, callback);
  }

  /**
   * A false result means either that no service exists or that the service itself returned false.
   */
  @Override
  public boolean sendCustomCommand(final IMUser[] receiverList, final String command,
      final ICustomCommandListener callback) {
    if (impl == null) return false;
    return impl.sendCustomCommand(receiverList, command, callback);
  }

  @Override public void sendMediaSideInfo(final String data) {
    if (isUnavailable()) return;
    impl.sendMediaSideInfo(data);
  }

  /**
   * Without a service the listener is never told of success or failure. This applies to both
   * sendRoomMessage overloads.
   */
  @Override public void sendRoomMessage(final String message, final IMessageSendListener listener) {
    if (isUnavailable()) return;
    logCall("sendRoomMessage");
    impl.sendRoomMessage(message, listener);
  }

  @Override public void sendRoomMessage(int type, int category, String content,
      IMessageSendListener listener) {
    if (isUnavailable()) return;
    logCall("sendRoomMessage with type and category");
    impl.sendRoomMessage(type, category, content, listener);
  }

  @Override public void sendSEI(final String seiData) {
    if (isUnavailable()) return;
    impl.sendSEI(seiData);
  }

  @Override public void setAuxVolume(int volume) {
    if (isUnavailable()) return;
    logCall("setAuxVolume: " + volume);
    impl.setAuxVolume(volume);
  }

  /**
   * Stores the listener before the null check, so it is kept, and replayed by init, even when no
   * service exists.
   */
  @Override public void setAvEventListener(IXmAVEventListener listener) {
    avEventListener = listener;
    if (impl == null) return;
    impl.setAvEventListener(listener);
  }

  @Override public void setCaptureVolume(int volume) {
    if (isUnavailable()) return;
    logCall("setCaptureVolume: " + volume);
    impl.setCaptureVolume(volume);
  }

  @Override public void setLoopbackVolume(final int volume) {
    if (isUnavailable()) return;
    logCall("setLoopbackVolume: " + volume);
    impl.setLoopbackVolume(volume);
  }

  /**
   * Unlike the event listener, this listener is not stored. Without a service it is dropped and is
   * not replayed by init.
   */
  @Override public void setMessageListener(IMMessageListener messageListener) {
    if (isUnavailable()) return;
    logCall("getBGMPlayer");
    impl.setMessageListener(messageListener);
  }

  @Override public boolean setPreviewWaterMarkRect(final Rect rect) {
    if (isUnavailable()) return false;
    return impl.setPreviewWaterMarkRect(rect);
  }

  @Override public boolean setPublishWaterMarkRect(final Rect rect) {
    if (isUnavailable()) return false;
    return impl.setPublishWaterMarkRect(rect);
  }

  /**
   * Uses the same store-then-forward order as setAvEventListener, so the flag is recorded even
   * with no service.
   */
  @Override public void setTestEnv(boolean testEnv) {
    this.testEnv = testEnv;
    if (isUnavailable()) return;
    impl.setTestEnv(testEnv);
  }

  /**
   * Forwards only when a service exists, and without logging.
   */
  @Override public void setVideoAvConfig(final VideoAvConfig videoAvConfig) {
    if (impl != null) {
      impl.setVideoAvConfig(videoAvConfig);
    }
  }

  @Override public boolean setVideoMirrorMode(int videoMirrorMode) {
    if (isUnavailable()) return false;
    logCall("setVideoMirrorMode: " + videoMirrorMode);
    return impl.setVideoMirrorMode(videoMirrorMode);
  }

  @Override public boolean setViewMode(XmVideoViewMode videoViewMode, final String userId) {
    if (isUnavailable()) return false;
    logCall("setViewMode");
    return impl.setViewMode(videoViewMode, userId);
  }

  @Override public boolean setWaterMarkImagePath(final String localPath) {
    if (isUnavailable()) return false;
    return impl.setWaterMarkImagePath(localPath);
  }

  /**
   * The container view is handed to the service unchanged. Without a service no preview starts and
   * the view is left as it was.
   */
  @Override public void startLocalPreview(final View container) {
    if (isUnavailable()) return;
    logCall("stopLocalPreview");
    impl.startLocalPreview(container);
  }

  @Override
  public void startPlayOtherStreams(final List<StreamInfo> streamInfoList) {
    if (isUnavailable()) return;
    logCall("startPlayOtherStreams");
    impl.startPlayOtherStreams(streamInfoList);
  }

  @Override public void startRemoteView(final String userId, final View view) {
    if (isUnavailable()) return;
    logCall("stopLocalPreview");
    impl.startRemoteView(userId, view);
  }

  @Override public void stopLocalPreview() {
    if (isUnavailable()) return;
    logCall("stopLocalPreview");
    impl.stopLocalPreview();
  }

  @Override
  public void stopPlayOtherStreams(final List<StreamInfo> streamInfoList) {
    if (isUnavailable()) return;
    logCall("stopPlayOtherStreams");
    impl.stopPlayOtherStreams(streamInfoList);
  }

  @Override public void stopRemoteView(final String userId) {
    if (isUnavailable()) return;
    logCall("stopLocalPreview");
    impl.stopRemoteView(userId);
  }

  @Override
  public void unInit() {
    if (isUnavailable()) return;
    logCall("unInit");
    impl.unInit();
  }

  /**
   * Two-argument variant of leaveRoom. Both flags are forwarded unchanged to the service.
   */
  @Override
  public void leaveRoom(boolean waitLeaveRoom, boolean leaveAll) {
    if (isUnavailable()) return;
    logCall("leaveRoom");
    impl.leaveRoom(waitLeaveRoom, leaveAll);
  }

  /**
   * Throws IllegalStateException when there is no service. Every caller in this class checks
   * isUnavailable first, so on these paths it only logs. The logged text is the service's
   * toString, then the tag, then the message.
   */
  private final void logCall(String message) {
    if (impl == null) {
      throw new IllegalStateException("AVLib implement is null, check init method params");
    } else {
      Logger2.logWithTag(tag, impl.toString() + tag + message);
    }
  }
}

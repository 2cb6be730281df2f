/*
 * Implements XmLiveRoom as a lazily created process-wide singleton that hands almost every call to
 * the AvServiceProxy singleton and also acts as that proxy's IXmAVEventListener. Commands flow out
 * to the proxy, and events flow back through the listener methods. These forward join, leave,
 * mix-stream, disconnect, reconnect, kick-out, error and side-info events to the one
 * IXmLiveRoomListener, and ignore the rest. This object becomes the proxy's event listener only
 * when joinRoom2 runs. destroy leaves the room, uninitializes the proxy and drops the instance.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import android.content.Context;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.live.lib.stream.publish.XmLiveRoom;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceReverbType;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceChangerType;
import com.ximalaya.ting.android.liveav.lib.AvServiceProxy;
import com.ximalaya.ting.android.liveav.lib.data.InitConfig;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveav.lib.listener.IXmAVEventListener;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;

import java.security.InvalidParameterException;
import java.util.List;

public class XmLiveRoomImpl extends XmLiveRoom implements IXmAVEventListener {
    /**
     * Holds the application context rather than the one passed in, so an Activity given to
     * getInstance is not kept alive by the singleton.
     */
    private Context appContext;
    /**
     * The single target of every forwarded event; while it is null, events are dropped, and
     * setRoomListener replaces it rather than adding a second one.
     */
    private IXmLiveRoomListener roomListener;

    /**
     * Read and written only under the class lock, in getInstance and destroy.
     */
    private static XmLiveRoomImpl instance;

    /**
     * The context matters only when a new instance is built; later calls return the existing
     * instance even if given a different context.
     */
    public static XmLiveRoom getInstance(Context context) {
        synchronized (XmLiveRoomImpl.class) {
            if (instance == null) {
                instance = new XmLiveRoomImpl(context);
            }
            return instance;
        }
    }


    private XmLiveRoomImpl(Context context) {

        // Throwing here happens before instance is assigned, so it stays null and a later call
        // with a valid context can still create it.
        if (context == null)
            throw new InvalidParameterException("XmLiveRoom初始化错误：context不能为空！");

        appContext = context.getApplicationContext();
    }




    /**
     * 离开房间并反初始化
     */
    private void leaveAndUnInit() {
        // Leaves without clearing, then uninitializes; destroy is its only caller and holds the
        // class lock meanwhile.
        AvServiceProxy.getInstance().leaveRoom(false);
        AvServiceProxy.getInstance().unInit();
    }

    /*******************************  init **********************/


    @Override
    public void init3(String appId, String appKey, long uid, IInitCallback callback) {
        // Any environmentId other than 1 puts the proxy into test mode, and this is set before
        // init is called.
        boolean isTestEnv = (1 != BaseConstants.environmentId);
        AvServiceProxy.getInstance().setTestEnv(isTestEnv);
        InitConfig config = new InitConfig();
        config.appId = appId;
        config.appKey = appKey;
        // The numeric uid becomes the SDK's string user id, for example 12345 becomes "12345".
        config.userId = String.valueOf(uid);

        // Initializes with MainApplication's realApplication rather than appContext, and wraps the
        // callback in a fresh InitCallbackAdapter, which tolerates a null callback.
        AvServiceProxy.getInstance().init(MainApplication.getInstance().realApplication, config, new InitCallbackAdapter(this, callback));
    }



    /************************ join room **************************/

    @Override
    public void joinRoom2(JoinRoomConfig joinRoomConfig, boolean isForTcp) {
        // Registering before joining lets the join result reach onJoinRoom; each join registers
        // again, replacing whatever listener the proxy held.
        AvServiceProxy.getInstance().setAvEventListener(this);
        AvServiceProxy.getInstance().joinRoom(joinRoomConfig, isForTcp);
    }

    @Override
    public void leaveRoom2(boolean bClear) {
        // Passes bClear through; leaveRoomAndExit uses true, and destroy uses false.
        AvServiceProxy.getInstance().leaveRoom(bClear);
    }

    @Override
    public void leaveRoomAndExit() {
        AvServiceProxy.getInstance().leaveRoom(true);
    }


    /*****************************  send called ********************************************/

    @Override
    public void sendMediaSideInfo2(String strInfo) {
        AvServiceProxy.getInstance().sendMediaSideInfo(strInfo);
    }

    @Override
    public void setVoiceChangerType2(VoiceChangerType vocalFilter) {
        // Voice changer and reverb go through the proxy's audio effect manager rather than the
        // proxy itself.
        AvServiceProxy.getInstance().getAudioEffectManager().setVoiceChangerType(vocalFilter);
    }

    @Override
    public void setVoiceReverbType2(VoiceReverbType reverbType) {
        AvServiceProxy.getInstance().getAudioEffectManager().setVoiceReverbType(reverbType);
    }


    @Override
    public void enableAux2(boolean bEnable) {
        AvServiceProxy.getInstance().enableAux(bEnable);
    }

    @Override
    public void setAuxVolume2(int volume) {
        AvServiceProxy.getInstance().setAuxVolume(volume);
    }

    @Override
    public void enableLoopback2(boolean enable) {
        AvServiceProxy.getInstance().enableLoopback(enable);
    }

    @Override
    public boolean isMicEnabled() {
        return AvServiceProxy.getInstance().getMicEnabled();
    }

    @Override
    public boolean isLoopbackEnabled() {
        return AvServiceProxy.getInstance().getLoopbackEnabled();
    }

    @Override
    public void setCaptureVolume2(int volume) {
        AvServiceProxy.getInstance().setCaptureVolume(volume);
    }

    @Override
    public MixStreamLayoutInfo[] getMixStreamInfo(StreamInfo localStreamInfo, List<StreamInfo> listRemote) {
        return new MixStreamLayoutInfo[0];
    }

    @Override
    public String buildPublishStreamExtraInfo(boolean z) {
        return null;
    }


    /*********************************   直播/连麦  switch to realtime livestream **********************/


    /**
     * 增加混合转码后的合并流地址
     */
    @Override
    public void addPublishCdnUrl2(String strTitle, String strCdnUrl, IXmPublisherUpdateCdnUrlCallback callback) {
        AvServiceProxy.getInstance().addPublishCdnUrl(strTitle, strCdnUrl, callback);
    }

    /**
     *删除混合转码后的合并流地址
     */
    @Override
    public void removePublishCdnUrl2(String strTitle, String strCdnUrl, IXmPublisherUpdateCdnUrlCallback callback) {
        AvServiceProxy.getInstance().removePublishCdnUrl(strTitle, strCdnUrl, callback);
    }



    @Override
    public void enableMic2(boolean bEnabled) {
        AvServiceProxy.getInstance().enableMic(bEnabled);
    }

    @Override
    public void enableSpeaker3(boolean bEnabled) {
        AvServiceProxy.getInstance().enableSpeaker(bEnabled);
    }

    @Override
    public int getCaptureSoundLevel2() {
        return AvServiceProxy.getInstance().getCaptureSoundLevel();
    }

    // ---------------------------------------------  listener  -----------------------------------------------

    @Override
    public void onUserJoin(String strUserID, String strUserName, String strExtraInfo) {
    }

    @Override
    public void onUserLeave(String strUserID, String strUserName, String strExtraInfo) {
    }

    @Override
    public void onTempBroken() {

    }

    @Override
    public void onStreamExtraInfoUpdate(String strExtraInfo, String strStreamID) {

    }

    @Override
    public void onCaptureSoundLevel(int nLevel) {

    }

    @Override
    public void onAudioRecordCallback(byte[] szData, int nLength, int nSampleRate, int nChannel) {

    }

    @Override
    public void onJoinRoom(int nErrorCode) {
        if (roomListener != null) {

            if (nErrorCode == 0)
                roomListener.onJoinRoom();
            else {
                roomListener.onError(nErrorCode, "");
                LiveXdcsUtil.reportError("XmLiveRoom","onJoinRoom, errorCode=" + nErrorCode);
            }
        }
    }

    @Override
    public void onLeaveRoom(int nErrorCode) {
        if (roomListener != null) {

            if (nErrorCode == 0)
                roomListener.onLeaveRoom();
            else {
                roomListener.onError(nErrorCode, "");
                LiveXdcsUtil.reportError("XmLiveRoom","onLeaveRoom, errorCode=" + nErrorCode);
            }
        }
    }

    @Override
    public void onMixStreamConfigUpdate(int errCode) {
        if (roomListener != null){
            if (errCode == 0)
                roomListener.onMixStreamConfigUpdate();
            else
                roomListener.onError(errCode, "");
        }
    }

    @Override
    public void onDisconnect(int i, String s) {
        if (roomListener != null){
           roomListener.onDisconnect();
        }
    }

    @Override
    public boolean isForbidAutoStreamPlay() {
        return false;
    }

    @Override
    public void onNetworkQuality(int uid, float tx_quality, int net) {

    }

    @Override
    public void onKickOut() {
        if (roomListener != null){
            roomListener.onKickOut();
        }
    }

    @Override
    public void onError(int nErrorCode, String strErrorMsg) {
        if (roomListener != null){
            roomListener.onError(nErrorCode, strErrorMsg);
        }
        LiveXdcsUtil.reportError("XmLiveRoom","onError， errorCode=" + nErrorCode + ", errorMsg=" +strErrorMsg);
    }

    @Override
    public void onRecvMediaSideInfo(String strInfo) {
        if (roomListener != null){
           roomListener.onReceiveMediaSideInfo(strInfo);
        }
    }

    @Override
    public void onReconnect() {
        if (roomListener != null){
            roomListener.onReconnect();
        }
    }

    @Override
    public IXmSoundEffectPlayer getSoundEffectPlayer2() {
        return AvServiceProxy.getInstance().getAudioEffectManager().getSoundEffectPlayer();
    }

    @Override
    public IXmLiveBGMPlayer getLiveBGMPlayer2() {
        return AvServiceProxy.getInstance().getAudioEffectManager().getLiveBGMPlayer();
    }

    /**
     * Holds the same lock as getInstance, so a concurrent call waits and then builds a new
     * instance; references obtained earlier still point at the old, uninitialized object.
     */
    public static void destroy() {
        synchronized (XmLiveRoomImpl.class) {
            if (instance != null) {
                instance.leaveAndUnInit();
                instance = null;
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param roomListener
     */
    @Override
    public void setRoomListener(IXmLiveRoomListener roomListener) {
        // Passing null stops all event forwarding until a new listener is set.
        this.roomListener = roomListener;
    }


}

/*
 * Abstract entry point for live-room audio. getInstance returns the XmLiveRoomImpl singleton, and
 * the abstract operations cover SDK init, joining and leaving rooms, adding or removing CDN
 * targets for the mixed stream, and driving mic, speaker, voice effects, background music, aux
 * mixing and loopback. isHost2 and isStart2 are concrete and read the AvServiceProxy singleton
 * directly. Events return through IXmLiveRoomListener, so a caller sets it with setRoomListener
 * before joinRoom2 to see the join result.
 */
package com.ximalaya.ting.android.live.lib.stream.publish;

import android.content.Context;

import com.ximalaya.ting.android.live.lib.stream.publish.internal.XmLiveRoomImpl;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceReverbType;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceChangerType;
import com.ximalaya.ting.android.liveav.lib.AvServiceProxy;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;

/**
 * 这个类是直播业务核心音视频类
 * 功能包括
 * 1、进出房间，
 * 2、增删混流地址；
 * 3、麦克风、扬声器、音效设置
 * .....
 */
public abstract class XmLiveRoom {

    /**
     * In XmLiveRoomImpl, init3 wraps this in an InitCallbackAdapter, so onSuccess gets no payload
     * and onError receives the SDK's code and message unchanged.
     */
    public interface IInitCallback {
        void onSuccess();
        void onError(int code, String msg);
    }

    /**
     * The context is used only when no instance exists yet; it must be non-null then, or
     * XmLiveRoomImpl throws InvalidParameterException.
     */
    public static XmLiveRoom getInstance(Context context) {
        return XmLiveRoomImpl.getInstance(context);
    }

    /**
     * Reads host state from the proxy rather than from this object, so every XmLiveRoom instance
     * gives the same answer.
     */
    public boolean isHost2() {
        return AvServiceProxy.getInstance().isHost();
    }

    public boolean isStart2() {
        return AvServiceProxy.getInstance().isStart();
    }

    /**
     * Leaves the room without clearing, uninitializes the proxy and drops the singleton; with no
     * instance it does nothing, and the next getInstance builds a new one.
     */
    public static void destroy(){
        XmLiveRoomImpl.destroy();
    }
// ------------------------------- 接口 ------------------------------------------------

    public abstract void setRoomListener(IXmLiveRoomListener xmAvListener);

    /**
     * XmLiveRoomImpl passes uid to the SDK as its decimal string and picks test mode from the
     * build environment before calling init.
     */
    public abstract void init3(String appId, String appkey, long uid, IInitCallback callback);


    public abstract void joinRoom2(JoinRoomConfig joinRoomConfig, boolean isForTcp);

    /**
     * leaveRoomAndExit below is the same proxy leave with the clear flag fixed to true.
     */
    public abstract void leaveRoom2(boolean bClear);

    public abstract void leaveRoomAndExit();

    /*********************************   直播/连麦  switch to realtime livestream **********************

     /**
     * 增加混合转码后的合并流地址
     */
    public abstract void addPublishCdnUrl2(String strTitle, String strCdnUrl, IXmPublisherUpdateCdnUrlCallback callback);

    /**
     *删除混合转码后的合并流地址
     */
    public abstract void removePublishCdnUrl2(String strTitle, String strCdnUrl, IXmPublisherUpdateCdnUrlCallback callback);


    // ------------------------------- 发布流相关 ------------------------------------------------


    public abstract void enableMic2(boolean bEnabled);


    public abstract void enableSpeaker3(boolean bEnabled);

    /**
     * 获取当前音频设备的采集音量
     * @return 音量大小
     */
    public abstract int getCaptureSoundLevel2();

    /**
     * 设置录音后处理人声特效
     * @param vocalFilter
     */
    public abstract void setVoiceChangerType2(VoiceChangerType vocalFilter);

    /**
     * 设置录音后处理混响特效
     * @param vocalFilter
     */
    public abstract void setVoiceReverbType2(VoiceReverbType vocalFilter);


    public abstract IXmSoundEffectPlayer getSoundEffectPlayer2();

    public abstract IXmLiveBGMPlayer getLiveBGMPlayer2();

    // ------------------------------- 数据 ------------------------------------------------

    public abstract void sendMediaSideInfo2(String strInfo);

    /**
     * 打开/关闭混音
     * @param bEnable
     */
    public abstract void enableAux2(boolean bEnable);
    public abstract void setAuxVolume2(int volume);

    /**
     * 开启/关闭 loopback
     *
     * @param enable 是否开启
     */
    public abstract void enableLoopback2(boolean enable);

    /**
     * 麦克风是否开启
     */
    public abstract boolean isMicEnabled();

    public abstract boolean isLoopbackEnabled();

    /**
     * 设置采集的音量
     */
    public abstract void setCaptureVolume2(int volume);

// ----------------------- 监听设置回调

    public static interface IXmLiveRoomListener {

        /**
         *  进房成功
         *
         */
        void onJoinRoom();

        /**
         * Fires only on success; a non-zero leave code arrives through onError with an empty
         * message.
         */
        void onLeaveRoom();

        /**
         * Called only for a zero error code; a failed mix-stream update arrives as onError
         * instead.
         */
        void onMixStreamConfigUpdate();

        /**
         * 网络异常
         */
        void onDisconnect();

        /**
         * 网络异常后重连，与onDisconnect成对
         */
        void onReconnect();

        /**
         * 被踢
         */
        void onKickOut();

        /**
         * 出错回调
         * @param errCode
         * @param errMsg
         */
        void onError(int errCode, String errMsg);


        /**
         * 接收到发布流附加的信息
         * @param strInfo
         */
        void onReceiveMediaSideInfo(String strInfo);


    }
}

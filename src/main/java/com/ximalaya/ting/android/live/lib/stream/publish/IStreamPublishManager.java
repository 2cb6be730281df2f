/*
 * Declares the contract of the live-room audio manager. It is initialized with SDK info and a
 * callback, then starts and stops publishing. It controls microphone, speaker, reverb, loopback,
 * aux mixing and volumes, and it sends room messages, custom commands and media side info before
 * being released. Results come back through IPublishCallback, which covers connection loss and
 * recovery, being kicked out, the start result, the mix-stream result and the end of SDK init.
 * NAME holds the interface's simple name as a string.
 */
package com.ximalaya.ting.android.live.lib.stream.publish;

import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;

import java.util.List;

/**
 * 直播音视频核心管理器
 */
public interface IStreamPublishManager {
    String NAME = "IStreamPublishManager";


    /**
     * setPublishCallback below is a second way to supply the IPublishCallback, outside init.
     */
    void init(CommonStreamSdkInfo info, IPublishCallback callback);

    void onStart();

    void setVocalFilter(VocalFilter vocalFilter);

    boolean isHost();

    void stopPublish(boolean sync);

    void release(boolean sync);

    void setUserInfo(IPublishUserInfo userInfo);

    boolean isStart();

    boolean enableMic(boolean enable);

    boolean getMicEnabled();

    boolean enableSpeaker(boolean enable);

    /**
     * Besides the on/off flag, reverb takes an int capturedAudioType, and like the other enable
     * methods it returns a boolean.
     */
    boolean enableReverb(boolean enable, int capturedAudioType);

    void setCaptureVolume(int volume);

    int getMyVolume();

    void sendRoomMessage(String text, IMessageSendListener listener);

    void sendRoomMessage(int category, int type, String text, IMessageSendListener listener);

    void setMessageListener(IMMessageListener messageListener);

    void setPublishCallback(IPublishCallback callback);

    boolean sendCustomCommand(IMUser[] userList, String paramString, ICustomCommandListener listener);

    /**
     * 开启或关闭 loopback
     */
    void enableLoopback(boolean enable);

    void sendMediaSideInfo(String mediaSideInfo);

    // 静音或取消静音远端流
    void muteRemoteAudio(String streamID, boolean mute);

    void stopPlayMultiRoomStream();

    /**
     * Overloads enableLoopback(boolean): this no-argument form takes no flag and returns a
     * boolean.
     */
    boolean enableLoopback();

    List<? extends IPublishUserInfo> getRoomUserList();

    void onStop();

    /**
     * onStartResult and onMixStreamResult carry an int error code beside the success flag; the
     * room-join timeout in this package calls onStartResult(false, 13).
     */
    interface IPublishCallback {
        /**
         * 断开连接时回调
         */
        void onDisconnect();

        /**
         * 重连时回调
         */
        void onReconnect();

        /**
         * 被踢下线时回调
         */
        void onKickOut();

        /**
         * 开始推流回调
         *
         * @param success 是否成功
         */
        void onStartResult(boolean success, int errorCode);

        /**
         * 开始进行混流合并推流结果
         *
         * @param success 是否成功
         */
        void onMixStreamResult(boolean success, int errorCode);

        /**
         * SDK 初始化后回调
         */
        void onAfterInitSdk();
    }

    void handlePkStatusSyncResult(boolean needStartPublish, long uid, String streamId);

    void enableAux(boolean enable);

    void setAuxVolume(int volume);

}

/*
 * Contract for a live-room stream facade that puts playback of a room's stream, publishing of the
 * local stream, mic and aux controls, and media side info behind one IManager. The two
 * sub-managers are reached through getters. StreamOperationListener lets other components mirror
 * the facade's operations as they happen. In StreamManagerImpl, setRoomDetail must come before
 * publishStream, or publishing fails at once.
 */
package com.ximalaya.ting.android.live.lib.stream;

import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

public interface IStreamManager extends IManager {

    String NAME = "IStreamManager";
    /**
     * Milliseconds. In StreamManagerImpl, play progress newer than this counts as healthy and
     * blocks a restart.
     */
    long DEFAULT_CHECK_INTERVAL = 1000;
    int VOLUME_MIN_LEVEL = 8;


    /**
     * 是否停止播放
     *
     * @param withPlay
     */
    void destroy(boolean withPlay);

    void enableAux(boolean enable);

    /**
     * 是否关闭麦克风
     *
     * @param enable
     * @return true 如果开启
     */
    boolean enableMic(boolean enable);

    IStreamPlayManager getPlayManager();

    IStreamPublishManager getPublishManager();

    /**
     * 主播是否在开播
     */
    boolean isHost();

    boolean isPlayThisRoomStream(long roomId);

    boolean isPlaying();

    boolean isPublishStarted();

    void pausePlay();

    /**
     * 多少毫秒后播放流
     */
    void playStreamAfterInterval();

    /**
     * In StreamManagerImpl the parameters are kept for retryPublishStream, and the callback is
     * held only weakly.
     */
    void publishStream(CommonStreamSdkInfo streamSdkInfo, IStreamPublishManager.IPublishCallback callback);

    void removeStreamPlayStateListener(IStateListener<Integer> listener);

    /**
     * 开始推流之后
     * 可以通过此方法重新推流
     */
    void retryPublishStream();

    void setAuxVolume(int volume);

    /**
     * 必须实现
     */
    void setCurrentLoginUserInfo(IPublishUserInfo userInfo);

    /**
     * StreamManagerImpl only forwards this to operation listeners and calls neither manager.
     */
    void setMicNoAndUserType(int micNo, int userType);

    void setPublishCallback(IStreamPublishManager.IPublishCallback publishCallback);

    void setPullStreamUrl(String url);

    void setRoomDetail(IPlaySourceInfo roomDetail);

    /**
     * 设置拉流/推流模式
     */
    void setRoomPlayType(String playType);

    void addStreamPlayStateListener(IStateListener<Integer> listener);

    void startPlayStream();

    void stopPlayStream();

    /**
     * 播放或者推流状态变更
     */
    void stopPublishAndPlay();

    void stopPublishStream(boolean continuePlayIfIsPublisher);

    void addOperationListener(StreamOperationListener operationListener);

    void removeOperationListener(StreamOperationListener operationListener);

    IMediaSideInfoManager getMediaSideInfoManager();

    /**
     * Registered through addOperationListener. StreamManagerImpl fires these after it acts on its
     * managers, except enableMic, which it fires before.
     */
    interface StreamOperationListener {
        void destroy();

        void enableAux(boolean enable);

        void enableMic(boolean enable);

        void pausePlay();

        void setAuxVolume(int volume);

        void setMicNoAndUserType(int micNo, int userType);

        void startPlayStream();

        void startPublishStream();

        void stopPlayStream();

        /**
         * StreamManagerImpl passes the publish manager's isStart() as read after the stop, not the
         * flag its own caller gave.
         */
        void stopPublishStream(boolean continuePlayIfIsPublisher);
    }


}

/*
 * Contract for pulling and playing one live room's stream, with play state reported to listeners
 * as the State int values.
 */
package com.ximalaya.ting.android.live.lib.stream.play;

import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IStreamPlayManager {
    /**
     * Milliseconds; StreamPlayManagerImpl.stopPlayStream returns early when already stopped and
     * the last progress tick is older than this.
     */
    long ERROR_TIME_GAP = 1000L;

    /**
     * Source-only list of the ints passed to state listeners; they are plain int constants, so
     * nothing checks that a passed value is one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        /**
         * 播放状态：闲置
         */
        int IDLE            = 1;
        /**
         * 播放状态： 尝试播放
         */
        int TRY_PLAYING     = 4;
        /**
         * 播放状态：正在播放
         */
        int PLAYING         = 5;
        /**
         * 播放状态：播放出错
         */
        int PLAY_ERROR      = 6;
        /**
         * 播放状态：停止
         */
        int STOP            = 7;
    }

    void addStreamPlayStateListener(IStateListener<Integer> l);

    long getCurrentPlayProgress();

    long getLastPlayProgressTime();

    String getPullStreamUrl();

    /**
     * The implementation stops whatever is playing when it belongs to a different room, and then
     * returns false.
     */
    boolean isPlayThisRoomStream(long mCurrentRoomId);

    boolean isPlaying();

    void onDestroy(boolean hasAddListeners);

    void pause();

    void removeStreamPlayStateListener(IStateListener<Integer> l);

    void setPullStreamUrl(String url);

    void setRoomDetail(IPlaySourceInfo detail);

    void setRoomPlayType(String mRoomPlayType);

    void startPlayStream();

    void stopPlayStream();

}

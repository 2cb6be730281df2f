/*
 * Declares the manager that keeps the shown lyrics in step with song playback. init gives it the
 * stage view and the stream player. Lyrics are then updated from a play time or a song status
 * response, a sync timer can be started and stopped, and media side info is queued, cleared and
 * looked up by play progress.
 */
package com.ximalaya.ting.android.live.ktv.manager.lyric;

import com.ximalaya.ting.android.live.ktv.components.IKtvStageComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvMediaSideInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;

/***
 * 歌词播放
 * 1: 用户显示歌曲的歌词进度
 * 2：如果有U唱歌词动效, 那么歌词也需要显示
 */
public interface ISongLyricSyncManager extends IManager {

    String NAME = "ISongLyricSyncManager";

    void init(IKtvStageComponent.IView view, IStreamPlayManager streamPlayManager);

    void updateLyric(long playTime);

    void updateSongStatus(CommonRoomSongStatusRsp status);

    /**
     * Takes a play progress value and returns a long derived from the queued side info.
     */
    long getMediaSideInfoWithPlayProgress(long playProgress);

    void stopSyncTimer();

    void clearQueueSideInfo();

    void startSyncTimer();

    void enqueueSideInfo(KtvMediaSideInfo mediaSideInfo);
}

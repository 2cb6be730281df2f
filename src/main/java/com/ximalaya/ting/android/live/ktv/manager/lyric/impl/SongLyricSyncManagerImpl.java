/*
 * Drives the lyric display from a main-thread timer. On each tick it reads the stream's play
 * progress, turns it into a song position through the queued song-play side infos and passes that
 * position to the stage view. Side infos are queued through a concurrent queue. A stopped or null
 * song status, and onStop, both halt the timer and drop the queue. init must supply the view and
 * player before startSyncTimer can produce updates.
 */
package com.ximalaya.ting.android.live.ktv.manager.lyric.impl;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.live.ktv.components.IKtvStageComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvMediaSideInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricSyncManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Moves the stage's lyrics along with the song. Side infos of type song-play carry the song's play
 * time (ms) stamped with the stream time they were sent at; the timer maps the stream's current play
 * progress onto the song time through the latest such info and hands it to the stage view.
 */
public class SongLyricSyncManagerImpl implements ISongLyricSyncManager {

    private static final long SYNC_INTERVAL = 100;

    private IKtvStageComponent.IView stageView;
    private IStreamPlayManager streamPlayManager;
    private CommonRoomSongStatusRsp songStatus;
    private final ConcurrentLinkedQueue<KtvMediaSideInfo> sideInfoQueue = new ConcurrentLinkedQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by startSyncTimer. A tick that finds it false returns without rescheduling.
     */
    private boolean syncing;

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (!syncing) {
                return;
            }
            if (streamPlayManager != null) {
                long songTime = getMediaSideInfoWithPlayProgress(streamPlayManager.getCurrentPlayProgress());
                // -1 means no usable info yet. The tick skips the update but still reschedules
                // itself.
                if (songTime >= 0) {
                    updateLyric(songTime);
                }
            }
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    @Override
    public void init(IKtvStageComponent.IView view, IStreamPlayManager streamPlayManager) {
        this.stageView = view;
        this.streamPlayManager = streamPlayManager;
    }

    @Override
    public void updateLyric(long playTime) {
        if (stageView != null) {
            stageView.updateTime(playTime);
        }
    }

    @Override
    public void updateSongStatus(CommonRoomSongStatusRsp status) {
        this.songStatus = status;
        // Only stops the timer; a playing status does not start it.
        if (status == null || !status.isPlaying()) {
            stopSyncTimer();
            clearQueueSideInfo();
        }
    }

    /**
     * Returns -1 while no song-play info has arrived at or before the given stream progress.
     */
    @Override
    public long getMediaSideInfoWithPlayProgress(long playProgress) {
        // Assumes the queue is in timestamp order and stops at the first info later than the
        // progress. Each older info passed over is removed once a newer qualifying one is found,
        // so the last qualifying info stays as the anchor for later ticks. For example, timestamps
        // 1000, 2000 and 3000 with contents 50000, 51000 and 52000 at progress 2500: 1000 is
        // removed, 2000 is kept and 51000 + 500 = 51500 is returned.
        KtvMediaSideInfo latest = null;
        Iterator<KtvMediaSideInfo> iterator = sideInfoQueue.iterator();
        while (iterator.hasNext()) {
            KtvMediaSideInfo info = iterator.next();
            if (info.getTimestamp() > playProgress) {
                break;
            }
            if (latest != null) {
                sideInfoQueue.remove(latest);
            }
            latest = info;
        }
        // Content that is not a number yields -1, just like an empty queue.
        if (latest == null || !(latest.getContent() instanceof Number)) {
            return -1;
        }
        return ((Number) latest.getContent()).longValue() + (playProgress - latest.getTimestamp());
    }

    @Override
    public void stopSyncTimer() {
        syncing = false;
        handler.removeCallbacks(syncTask);
    }

    @Override
    public void clearQueueSideInfo() {
        sideInfoQueue.clear();
    }

    @Override
    public void startSyncTimer() {
        // Removing any pending tick first keeps repeated starts from running two loops.
        stopSyncTimer();
        syncing = true;
        handler.post(syncTask);
    }

    @Override
    public void enqueueSideInfo(KtvMediaSideInfo mediaSideInfo) {
        if (mediaSideInfo != null && mediaSideInfo.getType() == KtvMediaSideInfo.TYPE_SONG_PLAY) {
            sideInfoQueue.offer(mediaSideInfo);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        stopSyncTimer();
        clearQueueSideInfo();
        // Clears the view reference, so init is needed again before lyrics update.
        stageView = null;
    }
}

/*
 * Keeps the stage of a KTV room in step with the room's song status, which arrives as a reply to
 * reqStageStatus or as a push to onReceiveRoomSongStatus. Each status first reaches the lyric sync
 * manager and the common UI, then selects one layout. In the singing state loadLyric fetches
 * lyrics once per song id, tracked in lyricSongId. In any other state that id is cleared and the
 * lyric animation stops, so a song that sings again later loads afresh. onDestroy stops the sync
 * timer.
 */
package com.ximalaya.ting.android.live.ktv.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.ktv.components.IKtvStageComponent;
import com.ximalaya.ting.android.live.ktv.entity.SongInfo;
import com.ximalaya.ting.android.live.ktv.entity.lyric.LyricsModel;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricManager;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricSyncManager;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Turns the room's song status into the stage layout: 3 singing (with the song's lyrics moving
 * along), 2 waiting for the singer to confirm, 0 and 1 no song, anything else waiting for the next
 * song.
 */
public class KtvStagePresenter implements IKtvStageComponent.IPresenter {

    private static final int STATUS_CONFIRM = 2;
    private static final int STATUS_SINGING = 3;

    private final IKtvStageComponent.IView view;
    private final IKtvRoom.IView roomView;
    /**
     * Id of the song whose lyrics were last requested, or -1 for none; the async callbacks compare
     * against it to drop answers for an earlier song.
     */
    private long lyricSongId = -1;

    public KtvStagePresenter(IKtvStageComponent.IView view, IKtvRoom.IView roomView) {
        this.view = view;
        this.roomView = roomView;
    }

    private ISongLyricSyncManager syncManager() {
        // Looked up on each call and may be null.
        return (ISongLyricSyncManager) roomView.getManager(ISongLyricSyncManager.NAME);
    }

    @Override
    public void reqStageStatus() {
        IKtvMessageManager messageManager = (IKtvMessageManager) roomView.getManager(IKtvMessageManager.NAME);
        if (messageManager == null) {
            return;
        }
        messageManager.reqRoomSongStatus(new IDataCallBack<CommonRoomSongStatusRsp>() {
            @Override
            public void onSuccess(@Nullable CommonRoomSongStatusRsp status) {
                // Dropped when the room cannot update its UI; errors are ignored.
                if (status != null && roomView.canUpdateUi()) {
                    view.onReceiveRoomSongStatus(status);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onReceiveRoomSongStatus(CommonRoomSongStatusRsp status) {
        if (status == null) {
            return;
        }
        ISongLyricSyncManager syncManager = syncManager();
        if (syncManager != null) {
            // The sync manager sees every status, including those that are not singing, before the
            // layout changes.
            syncManager.updateSongStatus(status);
        }
        view.updateCommonUi();
        if (status.roomSongStatus == STATUS_SINGING) {
            view.showIngUI();
            loadLyric(status);
        } else {
            // Clearing the id lets the same song's lyrics load again if it returns to singing.
            lyricSongId = -1;
            view.stopLyricAnim();
            if (status.roomSongStatus == STATUS_CONFIRM) {
                view.showConfirmUI();
                // currentSongItem is passed on as is and may be null.
                view.showConfirmDialog(status.currentSongItem);
            } else if (status.roomSongStatus == 0 || status.roomSongStatus == 1) {
                view.showEmptyUI();
            } else {
                view.showWaitUI();
            }
        }
    }

    /**
     * The lyrics of the current song are fetched once per song; while they play the sync timer moves
     * them along the stream.
     */
    private void loadLyric(CommonRoomSongStatusRsp status) {
        // A missing song item gives -1, which the next check rejects like any id of 0 or below.
        final long songId = status.currentSongItem == null ? -1 : status.currentSongItem.getSongId();
        // Repeated singing pushes for the same song return here, so the timer starts and lyrics
        // load once per song. E.g. pushes for song 42, 42, 42 load once; a push for 43 then loads
        // again.
        if (songId <= 0 || songId == lyricSongId) {
            return;
        }
        // Set before the request so the callbacks can tell whether their song is still current.
        lyricSongId = songId;
        view.resetLyricState();
        ISongLyricSyncManager syncManager = syncManager();
        if (syncManager != null) {
            IStreamManager streamManager = (IStreamManager) roomView.getManager("IStreamManager");
            // Without a stream manager the sync manager is initialised with a null player.
            syncManager.init(view, streamManager == null ? null : streamManager.getPlayManager());
            syncManager.startSyncTimer();
        }
        ISongLyricManager lyricManager = (ISongLyricManager) roomView.getManager(ISongLyricManager.NAME);
        SongInfo songInfo = lyricManager == null ? null : lyricManager.getSongInfo(songId);
        // Without song info the load fails at once; the sync timer started above keeps running.
        if (songInfo == null) {
            view.onLyricLoadError();
            return;
        }
        lyricManager.getLyricBySongId(songId, songInfo.getXrc(), new IDataCallBack<LyricsModel>() {
            @Override
            public void onSuccess(@Nullable LyricsModel lyrics) {
                // Answers for a song that is no longer current are dropped, as are answers once
                // the room can no longer update its UI.
                if (songId == lyricSongId && roomView.canUpdateUi()) {
                    view.showLyric(lyrics);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (songId == lyricSongId && roomView.canUpdateUi()) {
                    view.onLyricLoadError();
                }
            }
        });
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void onDestroy() {
        ISongLyricSyncManager syncManager = syncManager();
        if (syncManager != null) {
            syncManager.stopSyncTimer();
        }
    }
}

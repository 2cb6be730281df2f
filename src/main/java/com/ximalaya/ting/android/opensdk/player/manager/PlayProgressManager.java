/*
 * Keeps each track's last playback position in an in-memory Pair and in an MMKV store, which may
 * be written immediately or held back by a time interval. saveProgress first checks that the
 * playlist and the player report the same model. It then saves mid-track positions or hands
 * near-end positions to saveProgressOnComplete, which stores 0 or -2 and clears the Pair.
 * getSoundHistoryPos reads the Pair first and then MMKV, but only when breakpoint resume is
 * enabled. A second MMKV store maps album ids to comma-joined ids of tracks judged played past
 * 40%, and the constructor moves legacy SharedPreferences entries into MMKV on a background task.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerControl;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

/**
 * 专门管理播放进度的存储和查询
 * <br>在内存中会保存最新一次的{@link Pair},当有读取历史播放点时，如果{@link Pair#trackId}和传入的正在播放track id一致，直接返回Pair中的{@link Pair#position}
 * <br>当有更新历史播放点动作时，首先把进度更新到内存中的{@link Pair}对象里，并且只有在满足时间差的情况下同步到MMKV中
 * <br><br>
 */
public class PlayProgressManager {

    /**
     * Positions within this many milliseconds of the duration count as finished: for a duration of
     * 300000, any lastPosition from 299000 up is treated as complete.
     */
    private static final int COMPLETE_OFFSET = 1000;
    /**
     * In seconds; saveProgressInterval holds it converted to milliseconds.
     */
    public static final int DEFAULT_SAVE_PROGRESS_INTERVAL = 60;
    private Context mContext;
    private MmkvUtil mPlayOver40MMKV;
    private MmkvUtil mPlayProgressMMKV;
    private int saveProgressInterval = DEFAULT_SAVE_PROGRESS_INTERVAL * 1000;
    /**
     * Starts at 0, so the first throttled save always passes the interval check; it is shared by
     * all tracks, so a write for one track also delays writes for any other.
     */
    private long lastSaveTime;
    /**
     * Read and written by both the save and read paths without synchronization.
     */
    private final Pair mPair;

    /** 单例 */
    private static volatile PlayProgressManager mInstance;

    private PlayProgressManager(@NonNull Context context) {
        mContext = context.getApplicationContext();
        mPair = new Pair();
        MmkvUtil.registerContext(context);
        mPlayOver40MMKV = MmkvUtil.getInstanceWithoutKey("play_track_has_over_40");
        mPlayProgressMMKV = MmkvUtil.getInstanceWithoutKey("play_track_progress_save_mmkv");
        //异步把SharedPreferences中旧的播放进度转存到mmkv，并清空SharedPreferences
        MyAsyncTask.execute(new Runnable() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void run() {
                try {
                    SharedPreferences sp = mContext.getSharedPreferences("play_history_record", 0);
                    Map<String, ?> maps = sp.getAll();
                    if (maps != null && maps.size() > 0) {
                        for (Map.Entry<String, ?> soundHistoryInfo : maps.entrySet()) {
                            String key = soundHistoryInfo.getKey();
                            Object object = soundHistoryInfo.getValue();
                            // Only Integer values are copied; entries of any other type are lost
                            // when the file is cleared below.
                            if (null != key && object instanceof Integer) {
                                mPlayProgressMMKV.putInt(key, (int) object);
                            }
                        }
                    }
                    // The clear runs even when the map was empty; commit writes synchronously,
                    // which is acceptable here because this runs off the caller's thread.
                    sp.edit().clear().commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Double-checked locking on a volatile field; the context argument is used only by the call
     * that creates the instance.
     */
    public static PlayProgressManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PlayProgressManager.class) {
                if (mInstance == null) {
                    mInstance = new PlayProgressManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Writes to MMKV at once, bypassing the interval; ids of 0 or below are dropped without
     * touching the Pair.
     */
    private void saveSoundHistoryPosNow(long trackId, int position) {
        if (trackId <= 0) {
            return;
        }
        mPair.update(trackId, position);
        if (mPlayProgressMMKV != null) {
            mPlayProgressMMKV.putInt(trackId + "", position);
        }
    }

    /**
     * 保存播放进度
     *
     * @param playListControl 播放列表控制器
     * @param playerControl   播放器控制器
     * @param lastPosition    当前播放的位置
     * @param duration        当前播放音频总时长
     */
    public void saveProgress(@Nullable XmPlayListControl playListControl, @Nullable XmPlayerControl playerControl, int lastPosition,
                             int duration, boolean isPreBuffered) {
        if (playListControl == null || playerControl == null) {
            return;
        }
        PlayableModel listModel = playListControl.getCurrentPlayableModel();
        PlayableModel trackModel = playerControl.getRealPlayableModelInPlayer();
        //播放列表当前的track和播放器中实际的track不一致时，不记录这次进度
        if (listModel == null || trackModel == null || !listModel.equals(trackModel)) {
            return;
        }
        // Assumes the current model is a Track; any other PlayableModel subtype would fail this
        // cast.
        Track pendingTrack = (Track) listModel;
        // With a duration of 300000, positions 1 to 298999 are saved here; a position of 0 matches
        // neither branch and saves nothing, unless the duration is 1000 or less, in which case 0
        // counts as complete.
        if (lastPosition > 0 && lastPosition < duration - COMPLETE_OFFSET) {
            //把播放位置赋值给track
            pendingTrack.setLastPlayedMills(lastPosition);

            if (pendingTrack.needSaveHistory()) {
                saveSoundHistoryPos(listModel.getDataId(), lastPosition, isPreBuffered);
            }
        } else if (lastPosition >= duration - COMPLETE_OFFSET) {
            saveProgressOnComplete(playListControl, playerControl);
        }
    }

    /**
     * 音频播放完成时保存的进度
     *
     * @param playListControl 播放列表控制器
     * @param playerControl   播放器控制器
     */
    public void saveProgressOnComplete(@Nullable XmPlayListControl playListControl, @Nullable XmPlayerControl playerControl) {
        if (playListControl == null || playerControl == null) {
            return;
        }
        PlayableModel listModel = playListControl.getCurrentPlayableModel();
        PlayableModel trackModel = playerControl.getRealPlayableModelInPlayer();
        //播放列表当前的track和播放器中实际的track不一致时，不记录这次进度
        if (listModel == null || trackModel == null || !listModel.equals(trackModel)) {
            return;
        }
        Track pendingTrack = (Track) listModel;
        // Tracks of type 6 or play source 31 are stored as -2 regardless of needSaveHistory; all
        // other tracks store 0 only when they need history.
        if (pendingTrack.getType() == 6 || pendingTrack.getPlaySource() == 31) {
            pendingTrack.setLastPlayedMills(-2);
            // Passing true forces an immediate MMKV write, and the reset that follows makes later
            // reads come from MMKV instead of the Pair.
            saveSoundHistoryPos(listModel.getDataId(), -2, true);
            mPair.reset();
        } else {
            pendingTrack.setLastPlayedMills(0);
            if (pendingTrack.needSaveHistory()) {
                saveSoundHistoryPos(listModel.getDataId(), 0, true);
                mPair.reset();
            }
        }
    }

    /**
     * 保存音轨的播放进度。进度总是先更新到内存中的{@link Pair}，再视情况同步到MMKV
     *
     * @param trackId        音频ID
     * @param position       （非格式化的）播放位置
     * @param isPreBuffering 为true时立即同步到MMKV；否则只有距上次同步超过设定间隔时才同步
     */
    public void saveSoundHistoryPos(long trackId, int position, boolean isPreBuffering) {
        // The Pair is updated even when the write below is skipped, so reads of this track still
        // see the newest position; a non-positive id is kept in the Pair but never written to
        // MMKV.
        mPair.update(trackId, position);
        if (ConstantsOpenSdk.isDebug) {
            XmLogger2.log((Object) ("PlayProgressSaveManager : saveHistyory " + trackId + "   " + position + "    " + isPreBuffering + "    " + (System.currentTimeMillis() - lastSaveTime) + "    " + saveProgressInterval));
        }
        // With the interval at 60000 and the last write at t=0, a call at t=30000 returns here,
        // while a call at t=61000 writes.
        if (!isPreBuffering && System.currentTimeMillis() - lastSaveTime < saveProgressInterval) {
            return;
        }
        lastSaveTime = System.currentTimeMillis();
        saveSoundHistoryPosNow(trackId, position);
    }


    /**
     * 获取一个音轨的播放进度。优先返回当前音轨的内存中的{@link Pair#position}
     *
     * @param trackId 音轨ID
     * @return 播放进度。未开启断点续播、音轨ID无效或没有记录时返回-1
     */
    public int getSoundHistoryPos(long trackId) {
        int position = -1;
        // When resume is disabled, -1 is returned even if a position is stored.
        boolean isBreakpointResume = XmPlayerConfig.getInstance(mContext).isBreakpointResume();
        if (!isBreakpointResume) {
            return position;
        }
        if (trackId > 0) {
            try {
                // The Pair may hold a newer position than MMKV because throttled saves only reach
                // memory.
                if (mPair.trackId == trackId) {
                    return mPair.position;
                }
                position = mPlayProgressMMKV.getInt(trackId + "", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return position;
    }


    public void checkAndSavePlayOver40(@Nullable PlayableModel currentModel, PlayableModel trackModel) {
        if (mPlayOver40MMKV == null) {
            return;
        }
        if (!(trackModel instanceof Track)) {
            return;
        }
        String trackKind = trackModel.getKind();
        if (!"track".equals(trackKind)) {
            return;
        }
        if (currentModel == null) {
            return;
        }
        try {
            // Returns 0 for tracks saved as complete and -1 for unknown tracks or when resume is
            // disabled; -1 never passes the test below.
            int pThisTrack = getSoundHistoryPos(trackModel.getDataId());

            // 进度为0或大于总时长的40%时，记录到mPlayOver40MMKV中
            if (pThisTrack == 0 || pThisTrack > ((Track) trackModel).getDuration() * 1000 * 0.4F) {
                savePlayOver40TrackToMMKV(trackModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the track id to the album's comma-separated list with no duplicate check, so
     * repeated calls for the same track add it again.
     */
    public void savePlayOver40TrackToMMKV(PlayableModel track) {
        if (mPlayOver40MMKV == null) {
            return;
        }
        if (!(track instanceof Track)) {
            return;
        }
        String id = track.getKind();
        if (!"track".equals(id)) {
            return;
        }

        SubordinatedAlbum album = ((Track) track).getAlbum();
        if (album == null) {
            return;
        }
        long albumId = album.getAlbumId();
        if (albumId <= 0) {
            return;
        }

        String playOverIds = null;
        try {
            playOverIds = mPlayOver40MMKV.getString(albumId + "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty entry starts the list without a leading comma.
        if (TextUtils.isEmpty(playOverIds)) {
            playOverIds = "" + track.getDataId(); // 第一次赋值时不要拼 , 分隔符
        } else {
            playOverIds = playOverIds + "," + track.getDataId();
        }

        try {
            mPlayOver40MMKV.putString(albumId + "", playOverIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置默认的同步内存进度到MMKV中的间隔
     *
     * @param intervalSecond interval时间。单位秒
     */
    public void setSaveProgressInterval(int intervalSecond) {
        // Affects only later throttled saves, measured from the current lastSaveTime.
        saveProgressInterval = intervalSecond * 1000;
    }

    /**
     * 同步内存中的播放进度到MMKV。主要指内存中的{@link Pair#position}和{@link Pair#trackId}
     *
     * @param trackId 要同步到MMKV的音轨ID
     */
    public void syncMermoryProgressToMMKV(long trackId) {
        // Flushes a throttled position only when the Pair holds this track, then clears the Pair
        // so later reads come from MMKV.
        if (mPair.trackId == trackId) {
            saveSoundHistoryPosNow(trackId, mPair.position);
            mPair.reset();
        }
    }

    /**
     * 批量获取多个音轨的历史播放进度
     *
     * @param trackIds 要获取音轨的id，格式例如：518148783,518167591,518172165,527893086
     * @return 和id对应的历史进度，格式例如：178384,1198776,40000,948768
     */
    @Nullable
    public String getSoundHistoryPos(@NonNull String trackIds) {
        String value = trackIds;
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] params = null;
        try {
            params = trackIds.split(",");
            // "1,abc" becomes "5000,abc" if track 1 has 5000 stored: an element that fails to
            // parse keeps its original text, and only an outer failure returns null.
            for (int i = 0; i < params.length; i++) {
                try {
                    int pos = getSoundHistoryPos(Long.parseLong(params[i]));
                    params[i] = String.valueOf(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            value = TextUtils.join(",", params);
        } catch (Exception e) {
            return null;
        }
        return value;
    }

    /**
     * A trackId of -1 marks the Pair as empty; getSoundHistoryPos only looks up positive ids, so
     * an empty Pair never matches a lookup.
     */
    private static class Pair {
        long trackId = -1;
        int position;

        public void reset() {
            this.trackId = -1;
            this.position = 0;
        }

        /**
         * 设置音轨ID和历史播放位置
         *
         * @param trackId  音轨ID
         * @param position 历史位置
         */
        public void update(long trackId, int position) {
            this.trackId = trackId;
            this.position = position;
        }
    }
}

/*
 * Tracks playback-complete recommendation mode and logs user and playback events tied to the
 * current track. Most event hooks return early outside recommend mode, but onPlay does the
 * reverse, and onFullPlay and onRealPlay log regardless. Every event goes through
 * logRecommendEvent, which fills in the track, album, play-list position and last track from the
 * player and writes them to the log. onProgressChanged keeps lastPercent between calls to detect
 * crossings of the 30% and 80% points. appendRecommendTracks adds unseen recommended tracks and
 * trims the head of the play list once it passes 50 entries.
 */
package com.ximalaya.ting.android.host.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class PlayCompleteRecommendManager {

    // 广播事件：退出推荐模式
    public static final String ACTION_QUIT_RECOMMEND = "action_quit_recommend";
    public static final String ACTION_ENTER_RECOMMEND = "action_enter_recommend";
    public static final String ACTION_SHOW_HINT_DIALOG = "show_hint_dialog";

    private static final String TAG = "PlayCompleteRecommendManager";

    // 推荐事件类型
    private static final String TRACK = "TRACK";

    /**
     * Mode flag shared by the event hooks. exitRecommendIfNeeded clears it.
     */
    private boolean inRecommendMode = false;
    private boolean recommendPending = false;
    private String pendingAction;
    /**
     * Last progress value seen by onProgressChanged, so a point fires on crossing it rather than
     * on every update past it.
     */
    private int lastPercent;

    public static PlayCompleteRecommendManager getInstance() {
        return PlayCompleteRecommendManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static PlayCompleteRecommendManager INSTANCE = new PlayCompleteRecommendManager();
    }

    /**
     * 退出推荐模式
     */
    public void exitRecommendIfNeeded() {
        if (!inRecommendMode) {
            return;
        }
        // A true start flag keeps the mode for this call. The flag is cleared below either way, so
        // the next call exits unless the flag has been set again.
        boolean playRecommendStart = KeyValueCache.getInstance().getBoolean("play_recommend_start");
        if (!playRecommendStart) {
            XmLogger2.log(TAG, "退出推荐模式");
            inRecommendMode = false;
            LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(new Intent(ACTION_QUIT_RECOMMEND));
        }
        KeyValueCache.getInstance().putBoolean("play_recommend_start", false);
        pendingAction = null;
    }

    public void onTrackCollected() {
        if (!inRecommendMode) {
            return;
        }
        logAction("COLLECT");
    }

    public void onFullPlay() {
        logAction("FULLPLAY");
    }

    public void onLogin() {
        if (!inRecommendMode) {
            return;
        }
        logAction("LOGIN");
    }

    public void onLogout() {
        if (!inRecommendMode) {
            return;
        }
        logAction("LOGOUT");
    }

    public void onPlay() {

        // 推荐状态下不记录paly事件
        if (inRecommendMode) {
            return;
        }

        // 所有完播推荐关闭也不记录paly事件
        boolean completeRecommendSwitch = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("play_complete_recommend", true);
        if (!completeRecommendSwitch) {
            return;
        }

        logAction("PLAY");
    }

    public void onRealPlay() {
        logAction("REALPLAY");
    }

    /**
     * 当播放进度更新的时候调用此方法
     *
     * @param percent 当前进度
     * @param second  总时长
     */
    public void onProgressChanged(int percent, int second) {

        // 不在推荐模式下不记录其它事件
        if (!inRecommendMode) {
            return;
        }

        // Thresholds scale with the second argument: for 200, p30 is 60 and p80 is 160, so moving
        // from 50 to 70 crosses p30 and logs REALPLAY.
        int p30 = (int) (second * 0.3);
        int p80 = (int) (second * 0.8);
        // For 90 or less, the real-play point is the fixed value 30 and is reached with >=. The
        // longer branch needs strictly more than p30.
        if (second <= 90) {
            // 播放进度变化越过了30
            if (lastPercent < 30 && percent >= 30) {
                onRealPlay();
            }
        } else {

            // 播放进度变化跳过了30%
            if (lastPercent < p30 && percent > p30) {
                onRealPlay();
            }
        }

        // 播放进度变化跳过了80%
        if (lastPercent < p80 && percent > p80) {
            onFullPlay();
        }

        // Updated last, so each point fires once per upward crossing. Dropping back below a point
        // and passing it again fires it anew.
        lastPercent = percent;
    }

    /**
     * 曲目切换时记录 SWITCH 事件
     */
    public void onTrackSwitched(long trackId, long albumId, int percent) {

        // 不在推荐模式下直接返回
        if (!inRecommendMode) {
            return;
        }
        logRecommendEvent("SWITCH", trackId, albumId, percent);
    }


    private void logAction(String action) {
        logRecommendEvent(action, 0L, 0L, 0);
    }

    private void logRecommendEvent(String action, long trackId, long albumId, int percent) {

        // A zero id means the caller passed none, so the currently playing Track supplies the
        // track and album ids. A sound that is not a Track leaves both at zero.
        if (trackId == 0) {
            PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
            if (playableModel != null && (playableModel instanceof Track)) {
                trackId = playableModel.getDataId();
                SubordinatedAlbum subordinatedAlbum = ((Track) playableModel).getAlbum();
                if (subordinatedAlbum != null) {
                    albumId = subordinatedAlbum.getAlbumId();
                }
            }
        }
        int playListSize = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getPlayListSize();
        // Stays 0 when the track is not in the list, which looks the same as being first.
        int index = 0;

        // 找出最后一项音频
        long lastTrackId = 0;
        List<Track> list = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getPlayList();
        if (list != null && !list.isEmpty()) {
            Track track = list.get(list.size() - 1);
            if (track != null) {
                lastTrackId = track.getDataId();
            }

            // 找到index
            for (int i = 0; i < list.size(); i++) {
                Track trackInList = list.get(i);
                if (trackInList.getDataId() == trackId) {
                    index = i;
                    break;
                }
            }
        }

        XmLogger2.log(TAG, "trackId: " + trackId);
        XmLogger2.log(TAG, "albumId: " + albumId);
        XmLogger2.log(TAG, "playListSize: " + playListSize);
        XmLogger2.log(TAG, "index: " + index);
        XmLogger2.log(TAG, "lastTrackId: " + lastTrackId);
        XmLogger2.log(TAG, "type: " + TRACK);
        XmLogger2.log(TAG, "action: " + action);
        XmLogger2.log(TAG, "percent: " + percent);
    }

    /**
     * 追加完播推荐的tracks
     *
     * @param tracks 推荐的曲目
     */
    private void appendRecommendTracks(List<Track> tracks) {

        // Nothing is done for no recommendations or for an empty play list.
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        // 去重
        List<Track> playList = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getPlayList();
        if (playList == null || playList.isEmpty()) {
            return;
        }
        List<Track> addList = new ArrayList<>();
        for (Track track : tracks) {
            // Uses List.contains, so duplicates are judged by Track's equals.
            if (!playList.contains(track)) {
                addList.add(track);
            }
        }

        // 追加
        if (!addList.isEmpty()) {
            XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).addTracksToPlayList(addList);
        } else {
            return;
        }

        // 检查播放列表是否超过最大值
        int currPlayingIndex = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrentIndex();

        // 需要删掉的
        if (playList.size() + addList.size() > 50) {
            // Example: 45 tracks plus 10 added exceeds 50 by 5. With current index 3, the count is
            // capped at 3, so at most currPlayingIndex entries are removed from the head.
            int needDeleteCount = playList.size() + addList.size() - 50;
            if (needDeleteCount > currPlayingIndex) {
                needDeleteCount = currPlayingIndex;
            }
            for (int i = 0; i < needDeleteCount; i++) {
                XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).removeListByIndex(0);
            }
        }
    }

}

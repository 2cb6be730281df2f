/*
 * Host-side background-music panel for a live room. It lists BgSound entries through the inner
 * MusicAdapter and drives a single LiveLocalPlayer for play, pause, next and previous. It tells an
 * optional IMusicDialogCallback when the list changes or when the user asks to add music. initUi
 * builds the adapter once, reuses it when the view is created again, and wires the controls.
 * loadData either reattaches to a player that is still playing or builds a new one with PCM output
 * enabled, which getWaveData reads from. When the current sound ends or is removed, onSoundChanged
 * either replays it or advances. The player, currentSound and currentSoundId are shared by all of
 * these paths.
 */
package com.ximalaya.ting.android.live.common.music;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主播端音乐配乐弹框
 */
public class LiveHostMusicListFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {
    public final String tag = "LiveHostMusicListFragment";
    private TextView titleView;
    private ListView musicListView;
    MusicAdapter adapter;
    /**
     * True makes onSoundChanged replay the sound that just ended; false makes it advance through
     * the list.
     */
    public boolean isRepeat;
    ImageView playButton;
    private SeekBar volumeSeekBar;

    private IMusicDialogShow showListener;

    /**
     * One callback instance is passed to every player this fragment creates, so player events
     * reach this fragment whichever instance is live.
     */
    LiveLocalPlayer.IPlayerCallBack playerCallback = new PlayerCallback(this);
    public LiveLocalPlayer player;
    private TextView addMusicCenterView;
    private TextView describeView;
    private View playBarView;
    private ImageView playModeButton;
    private LayoutInflater mLayoutInflater;
    /**
     * Id of the last sound reported as used; reporting happens again only when this changes.
     */
    private long currentSoundId = 0;
    private boolean addMusicPending;
    private BgSound currentSound;


    private final static int MAX_VOLUME = 80;
    /**
     * Initial seek-bar progress, applied in initUi.
     */
    private final static int DEFAULT_VOLUME = 30;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_layout_dj_music_dialog;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.live_dj_music_title);
        musicListView = (ListView) findViewById(R.id.live_MusicLv);
        bindSubScrollerView(musicListView);
        playButton = (ImageView) findViewById(R.id.live_btn_play);
        volumeSeekBar = (SeekBar) findViewById(R.id.live_music_volumn_seek_bar);
        addMusicCenterView = (TextView) findViewById(R.id.live_add_music_center);
        findViewById(R.id.live_btn_play_next).setOnClickListener(this);
        findViewById(R.id.live_btn_play_pre).setOnClickListener(this);
        findViewById(R.id.live_btn_add_music).setOnClickListener(this);
        describeView = (TextView) findViewById(R.id.live_describeTv);
        playBarView = findViewById(R.id.live_playBarLl);
        playModeButton = (ImageView) findViewById(R.id.live_btn_play_mode);
        playModeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        addMusicCenterView.setOnClickListener(this);
        // The adapter outlives the view. On a later view creation it already holds data, so the
        // empty state is refreshed at once. The observer is registered only once, on first
        // creation.
        if (adapter == null) {
            adapter = new MusicAdapter();
            adapter.registerDataSetObserver(new DataSetObserverImpl(this));
        } else {
            updateEmptyState();
        }
        if (showListener != null) {
            showListener.onMusicDialogShow();
        }
        musicListView.setAdapter(adapter);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        // Set after the listener is attached, so the VolumeChangeListener sees this initial value
        // whenever the bar was not already at 30.
        volumeSeekBar.setProgress(DEFAULT_VOLUME);

        AutoTraceHelper.bindData(playModeButton, "");
        AutoTraceHelper.bindData(playButton, "");
        AutoTraceHelper.bindData(addMusicCenterView, "");
    }

    @Override
    protected void loadData() {
        LiveHelper.Logger2.log(tag + " isRepeat: " + isRepeat);
        playModeButton.setImageResource(isRepeat ? R.drawable.live_btn_music_cycle : R.drawable.live_btn_music_single_cycle);
        playModeButton.setContentDescription(isRepeat ? "已切换到单曲循环模式" : "已切换到列表循环模式");
        // When music kept playing while the panel was closed, the callback is reattached and the
        // pause icon shown without interrupting playback.
        if (player != null && player.isPlaying()) {
            setPlaybackAnimation(true);
            playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
            player.setCallBack(playerCallback);
            return;
        }
        // Otherwise any old instance is released first, so only one player exists. PCM output is
        // enabled for getWaveData.
        destroyPlayer();
        createPlayer();
        player.setPcmOutputEnabled(true);
        setPlaybackAnimation(false);
    }


    @Override
    public void onClick(View v) {
        // Taps are ignored when OneClickHelper returns false or the view is null.
        if (!OneClickHelper.getInstance().onClick(v) || v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_add_music_center || id == R.id.live_btn_add_music) {
            // Only the callback is notified here; this class itself adds nothing to the list.
            addMusicPending = true;
            if (callback != null) {
                callback.onAddMusicClick();
            }
        } else if (id == R.id.live_btn_play) {
            togglePlayPause();
        } else if (id == R.id.live_btn_play_mode) {
            // The icon, the accessibility description and the toast all follow the newly toggled
            // value.
            isRepeat = !isRepeat;
            playModeButton.setImageResource(isRepeat ? R.drawable.live_btn_music_cycle : R.drawable.live_btn_music_single_cycle);
            playModeButton.setContentDescription(isRepeat ? "已切换到单曲循环模式" : "已切换到列表循环模式");
            CustomToast.showToast(isRepeat ? "已切换到单曲循环模式" : "已切换到列表循环模式");
        } else if (id == R.id.live_btn_play_next) {
            playNext();
        } else if (id == R.id.live_btn_play_pre) {
            playPrevious();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved for MusicAdapter.getView, which inflates its rows with it, so rows must not be
        // built before this runs.
        mLayoutInflater = inflater;
        log("onCreateView ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarManager.setStatusBarColor(getWindow(), false);
    }

    /**
     * 当前播放的歌曲结束或被移除时：列表仅一首或单曲循环则重新播放，否则播放下一首
     */
    final void onSoundChanged(BgSound newSound) {
        // Acts only when newSound is the player's current song. Example: the list is [A] with
        // isRepeat on, and A is deleted. The list becomes empty, contains fails, and playNext
        // finds no first sound, so it shows the debug toast. With [A,B,C], isRepeat off and A
        // ending, playNext plays B.
        if (player != null && player.isCurrentSong(newSound)) {
            // The same sound is replayed, while it is still in the list, when it is the only entry
            // or when repeat mode is on. Otherwise playback advances, wrapping from the last entry to the first.
            boolean playAgain = ((adapter != null && adapter.getCount() == 1) || isRepeat)
                    && (adapter == null || adapter.getSounds().contains(newSound));
            if (playAgain) {
                player.replaySong();
                // replaySong bypasses startPlaying, so focus is requested here; the result is not
                // checked.
                LiveHelper.AudioFocusHelper.requestFocus(mActivity, audioFocusListener);
            } else {
                playNext();
            }
        }
    }

    private void startPlaying(BgSound sound) {
        if (sound == null) {
            return;
        }

        // No new playback starts unless audio focus is granted.
        if (!LiveHelper.AudioFocusHelper.requestFocus(mActivity, audioFocusListener)) {
            LiveHelper.Logger2.log("LiveDjMusicDialog requestAudioFocus failed!*******");
            return;
        }

        // Rebuilds the player lazily when releasePlayer or destroyPlayer has cleared it.
        if (player == null) {
            createPlayer();
            player.setPcmOutputEnabled(true);
        }

        // Tapping the sound that is already playing does nothing. A different sound, or a stopped
        // player, goes through playSong.
        if (!sound.equals(player.getCurrentSong()) || !player.isPlaying()) {
            player.setCallBack(playerCallback);
            player.playSong(sound);
            // Reports each change of sound id once, so pausing and resuming or replaying the same
            // sound is not reported again.
            if (currentSoundId != sound.id) {
                //统计主播端背景音使用次数
                CommonRequestM.reportBgMusicDownloadOrUse(sound.id, false);
                currentSoundId = sound.id;
                currentSound = sound;
            }
        }
    }

    /*
     * 检查当前音频是否被删除
     * */
    final void checkCurrentSound() {
        // An empty list is skipped, so deleting the last entry does not trigger onSoundChanged
        // here. Example: with [A,B] playing A, deleting A leaves [B]. onSoundChanged(A) finds A no
        // longer listed and calls playNext, which falls back to the first sound, B.
        if (currentSound != null && adapter != null && !ToolUtil.isEmptyCollects(adapter.getSounds())) {
            if (!adapter.getSounds().contains(currentSound)) {
                //当前音频已被删除，按播放结束处理
                onSoundChanged(currentSound);
            }
        }
    }

    final void updateEmptyState() {
        boolean showEmpty = adapter == null || adapter.getCount() <= 0;//如果没有数据 显示无歌曲 隐藏其他内容
        UIStateUtil.setVisibleOrGone(showEmpty, addMusicCenterView, describeView);
        // The empty-state views and the list views are always shown in opposite states.
        UIStateUtil.setVisibleOrGone(!showEmpty, titleView, musicListView, playBarView);
    }

    private void togglePlayPause() {
        boolean isPlaying = player != null && player.isPlaying();
        if (isPlaying) {
            player.pause();
            setPlaybackAnimation(false);
            playButton.setImageResource(R.drawable.live_btn_host_music_play);
        } else {
            BgSound sound = null;
            // Resumes the remembered sound if it is still listed; otherwise starts from the first
            // entry.
            if (adapter != null && !ToolUtil.isEmptyCollects(adapter.getSounds()) && currentSound != null && adapter.getSounds().contains(currentSound)) {
                sound = currentSound;
            } else if (adapter != null){
                sound = adapter.getFirstSound();
            }
            startPlaying(sound);
            setPlaybackAnimation(true);
            playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
        }
    }

    private void createPlayer() {
        // Built on the application context rather than the activity.
        player = new LiveLocalPlayer(mActivity.getApplicationContext(), 1, playerCallback);
    }

    final void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 播放下一首
     */
    final void playNext() {
        // -1 is never in soundIds, so with no player getNextSound returns the first sound.
        long curSoundId = -1;
        if (player != null) {
            curSoundId = player.getCurrentSongId();
        }

        BgSound sound = null;
        if (adapter != null) {
            sound = adapter.getNextSound(curSoundId);
        }

        if (sound != null) {
            startPlaying(sound);
        } else {
            // Reached only when the adapter is missing or the list is empty.
            CustomToast.showDebugFailToast("播放下一曲失败，next == null");
        }
    }

    /**
     * 播放前一首
     */
    private void playPrevious() {
        // Example: with ids [1,2,3] and current id 1, there is no earlier entry, so
        // getPreviousSound wraps to 3. A null result is silently ignored.
        long curSoundId = -1;
        if (player != null) {
            curSoundId = player.getCurrentSongId();
        }
        BgSound sound = null;
        if (adapter != null) {
            sound = adapter.getPreviousSound(curSoundId);
        }

        if (sound != null) {
            startPlaying(sound);
        }
    }

    /**
     * Returns a copy so callers cannot change the adapter's list. Returns null before initUi has
     * built the adapter.
     */
    public List<BgSound> getMusicList() {
        if (adapter != null) {
            List<BgSound> list = new ArrayList<>();
            list.addAll(adapter.getSounds());
            return list;
        }
        return null;
    }

    /**
     * Detaches and drops the reference without calling release(), unlike destroyPlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setCallBack(null);
            player = null;
        }
    }

    public void destroyPlayer() {
        if (player != null) {
            player.setCallBack(null);
            player.release();
            player = null;
        }
    }

    public void playSound(BgSound sound) {
        startPlaying(sound);
    }

    private void setPlaybackAnimation(boolean playing) {
        // playingDrawable is null until a playing row has been bound, so this can be a no-op.
        if (adapter != null && adapter.getPlayingDrawable() != null) {
            if (playing) {
                adapter.getPlayingDrawable().start();
            } else {
                adapter.getPlayingDrawable().stop();
            }
        }
    }

    static class ViewHolder {
        View rootView;
        TextView orderView;
        TextView titleView;
        TextView timeView;
        ImageView closeButton;
        ImageView playingIcon;

        ViewHolder(View rootView) {
            orderView = (TextView) rootView.findViewById(R.id.live_music_order);
            titleView = (TextView) rootView.findViewById(R.id.live_music_title);
            timeView = (TextView) rootView.findViewById(R.id.live_music_time);
            closeButton = (ImageView) rootView.findViewById(R.id.live_music_close);
            playingIcon = (ImageView) rootView.findViewById(R.id.live_music_playing);
        }
    }

    /**
     * sounds keeps the display order. soundIds mirrors their ids so membership checks avoid a
     * scan. setSounds rebuilds both together.
     */
    class MusicAdapter extends BaseAdapter {
        FrameSequenceDrawable playingDrawable;
        CopyOnWriteArrayList<BgSound> sounds = new CopyOnWriteArrayList<>();
        Set<Long> soundIds = new HashSet<>();
        private int primaryTextColor;
        private int secondaryTextColor;
        private int tertiaryTextColor;
        private Drawable deleteIcon;

        MusicAdapter() {
            // If mActivity is not set yet, the colors stay 0 and the delete icon stays null.
            if (mActivity != null && mActivity.getResources() != null) {
                primaryTextColor = mActivity.getResources().getColor(R.color.live_white);
                secondaryTextColor = mActivity.getResources().getColor(R.color.live_color_white_50);
                tertiaryTextColor = mActivity.getResources().getColor(R.color.live_color_white_20);

                deleteIcon = mActivity.getResources().getDrawable(R.drawable.live_btn_music_delete);
            }
        }

        public FrameSequenceDrawable getPlayingDrawable() {
            return playingDrawable;
        }

        LiveHostMusicListFragment getFragment() {
            return LiveHostMusicListFragment.this;
        }

        public List<BgSound> getSounds() {
            return sounds;
        }

        @Override
        public int getCount() {
            return sounds.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < sounds.size()) {
                return sounds.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.live_item_dj_music, null);

                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            BgSound sound = sounds.get(position);
            if (sound == null) {
                return convertView;
            }

            holder.titleView.setText(sound.showTitle);
            holder.timeView.setText(String.valueOf(sound.getFormateDuration()));
            holder.orderView.setText(String.valueOf(position + 1));
            LiveTextUtil.applyTypeface(holder.orderView, "DINCondensedBold.ttf");
            // Listeners are recreated on every bind, so recycled rows always carry this row's
            // sound and position.
            holder.closeButton.setOnClickListener(new DeleteClickListener(this, sound, position));
            holder.titleView.setOnClickListener(new TitleClickListener(this, sound));

            int titleColor = secondaryTextColor;
            int timeColor = tertiaryTextColor;

            Drawable delImg = deleteIcon;
            //判断当前音频是否在播放
            boolean isPlaying = player != null && player.isCurrentSong(sound);
            if (isPlaying) {
                titleColor = primaryTextColor;
                timeColor = titleColor;
                UIStateUtil.hideViews(holder.orderView);

                Helper.fromRawResource(mActivity.getResources(), R.raw.live_dj_music_play, new PlayingAnimationCallback(this, holder));
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                UIStateUtil.showViews(holder.orderView);

                holder.playingIcon.setImageDrawable(null);
                UIStateUtil.hideViews(holder.playingIcon);

                holder.titleView.setTypeface(Typeface.DEFAULT);
            }

            holder.closeButton.setImageDrawable(delImg);
            holder.titleView.setTextColor(titleColor);
            holder.timeView.setTextColor(timeColor);

            AutoTraceHelper.bindData(holder.closeButton, sound);
            AutoTraceHelper.bindData(holder.titleView, sound);

            return convertView;
        }

        /**
         * 获取前一首 BgSound 类型
         */
        BgSound getPreviousSound(long curSoundId) {
            // A current song that is first in the list, or not in it at all, falls back to the
            // last sound.
            if (soundIds.contains(curSoundId)) {
                for (int i = 0; i < sounds.size(); i++) {
                    BgSound item = sounds.get(i);
                    if (item != null && item.id == curSoundId) {
                        if (i > 0) {
                            return sounds.get(i - 1);
                        }
                    }
                }
            }

            return getLastSound();
        }



        /**
         * 更新数据源
         */
        void setSounds(List<BgSound> sounds) {
            // A null list is ignored and the old data is kept; an empty list clears everything.
            if (sounds == null) {
                return;
            }

            this.sounds.clear();
            this.soundIds.clear();
            for (BgSound sound : sounds) {
                this.sounds.add(sound);
                this.soundIds.add(sound.id);
            }

            // Refreshes the ListView and fires the observer registered in initUi.
            this.notifyDataSetChanged();
        }

        BgSound getLastSound() {
            if (getCount() > 0) {
                return sounds.get(getCount() - 1);
            }

            return null;
        }

        /**
         * 获取下一首 BgSound 类型
         */
        BgSound getNextSound(long curSoundId) {
            //表示当前歌曲存在于播放列表中，播放下一首
            if (soundIds.contains(curSoundId)) {
                // Set on the match, so the following item is returned. Example: ids [1,2,3] with
                // current 2 returns 3; with current 3 the loop ends and the first sound is
                // returned.
                boolean isNext = false;
                for (BgSound item : sounds) {
                    if (isNext) {
                        return item;
                    }

                    if (item.id == curSoundId) {
                        isNext = true;
                    }
                }
            }

            //当前歌曲不在列表中或已是最后一首，则返回第一首
            return getFirstSound();
        }

        /**
         * 获取第一首 BgSound 类型
         */
        BgSound getFirstSound() {
            if (getCount() > 0) {
                return sounds.get(0);
            }

            return null;
        }
    }

    public void setMusicList(List<BgSound> sounds) {
        // Before initUi has created the adapter, the list is dropped, but the callback still
        // fires.
        if (adapter != null) {
            adapter.setSounds(sounds);
        }
        if (callback != null) {
            callback.onMusicDataChanged();
        }
    }

    public void setShowListener(IMusicDialogShow showListener) {
        this.showListener = showListener;
    }

    public interface IMusicDialogShow {
        void onMusicDialogShow();
    }

    /**
     * Field initializers run in declaration order during construction, so this is set before any
     * method can use it.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    /**
     * 获取波形数据
     */
    public byte[] getWaveData(int dataFormat) {
        if (player != null) {
            // Relies on PCM output having been enabled on the player, as loadData and startPlaying
            // do.
            return player.readPcmData(dataFormat);
        }
        return null;
    }

    public interface IMusicDialogCallback {
        void onMusicDataChanged();
        void onAuxVolumeChanged(int volume);
        void onAddMusicClick();
    }

    /**
     * May be null; every use checks it first.
     */
    IMusicDialogCallback callback;

    public LiveHostMusicListFragment setCallback(IMusicDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    private void log(String msg) {
        // Includes hashCode so log lines from different fragment instances can be told apart.
        LiveHelper.Logger2.log(tag + ": " + msg + ", " + hashCode());
    }

    @Override
    protected String getPageLogicName() {
        return "主播端配乐台";
    }
}

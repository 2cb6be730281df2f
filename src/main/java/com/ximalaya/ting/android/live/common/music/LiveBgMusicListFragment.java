/*
 * Shows the host's background music list in a slide-up panel and drives a shared IXmLiveBGMPlayer
 * from it. MusicListAdapter holds the tracks and the playing track, and every notifyDataSetChanged
 * reaches FragmentDataObserver, which calls updateEmptyState and refreshCurrentSound so that
 * layout and playback follow list edits. Button clicks go through onClick and handleClick into
 * togglePlayPause, playNext, playPrevious or the mode switch, and these end in playSound or a
 * pause. The page keeps playing, repeat and currentSound as shared state. initUi must run before
 * loadData and playback, because it creates the adapter and views that the rest reads.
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

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.apm.fragmentmonitor.BaseFragmentAspect;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.lib.stream.publish.XmLiveRoom;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every button registers this page as its listener, so each click ends up in the static
 * handleClick, which branches on the view id.
 */
public class LiveBgMusicListFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {
    public final String logTag = "LiveHostMusicListFragment";

    /**
     * The seek bar is reset to this value each time initUi builds the view, so an earlier user
     * setting is not kept across view rebuilds.
     */
    private static final int DEFAULT_VOLUME = 30;
    private ListView musicList;
    MusicListAdapter adapter;
    private TextView titleView;
    private View playBarView;
    private TextView describeView;
    private TextView addMusicView;

    /**
     * Null until initPlayer runs. releasePlayer and destroyPlayer set it back to null, and
     * playSound fetches it again on demand.
     */
    public IXmLiveBGMPlayer bgmPlayer;

    ImageView playButton;
    private ImageView playModeButton;
    /**
     * Set only after a successful start in playSound. Pausing, stopping, destroyPlayer and a
     * failed playNext clear it. Together with bgmPlayer it decides whether loadData restores the
     * playing UI.
     */
    boolean playing = false;
    /**
     * Flipped by the mode button. When true, removing the playing track stops playback instead of
     * moving to the next track.
     */
    public boolean repeat;
    /**
     * Id of the last track reported as used. The report fires only when a different id starts, so
     * replaying the same track sends nothing.
     */
    long currentSoundId = 0;
    /**
     * togglePlayPause resumes this track if the list still contains it, and refreshCurrentSound
     * watches it for removal.
     */
    public BgSound currentSound;
    IBgMusicDialogCallback callback;
    private SeekBar volumeSeekBar;
    /**
     * Captured in createView before the base view is built; getView inflates every row with it.
     */
    private LayoutInflater mLayoutInflater;


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_layout_dj_music_dialog;
    }

    @Override
    protected String getPageLogicName() {
        return "主播端配乐台";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.live_dj_music_title);
        musicList = (ListView) findViewById(R.id.live_MusicLv);
        bindSubScrollerView(musicList);
        playButton = (ImageView) findViewById(R.id.live_btn_play);
        volumeSeekBar = (SeekBar) findViewById(R.id.live_music_volumn_seek_bar);
        addMusicView = (TextView) findViewById(R.id.live_add_music_center);

        findViewById(R.id.live_btn_play_next).setOnClickListener(this);
        findViewById(R.id.live_btn_play_pre).setOnClickListener(this);
        findViewById(R.id.live_btn_add_music).setOnClickListener(this);

        describeView = (TextView) findViewById(R.id.live_describeTv);
        playBarView = findViewById(R.id.live_playBarLl);

        playModeButton = (ImageView) findViewById(R.id.live_btn_play_mode);

        playModeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        addMusicView.setOnClickListener(this);
        // The adapter and its observer are created only once, so a rebuilt view reuses the same
        // data without registering a second observer. With no data change to trigger the observer,
        // the else branch refreshes the empty state by hand.
        if (null == adapter) {
            adapter = new MusicListAdapter();
            adapter.registerDataSetObserver(new FragmentDataObserver(this));
        } else {
            updateEmptyState();
        }
        if(mShowListener != null){
            mShowListener.onMusicDialogShow();
        }
        // The observer is attached before the list gets the adapter, so the first data change
        // already updates the layout.
        musicList.setAdapter(adapter);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        // The listener is attached before the progress is set, so the default of 30 goes through
        // VolumeSeekListener like a user change (to the callback; the player comes in loadData).
        volumeSeekBar.setProgress(DEFAULT_VOLUME);
        AutoTraceHelper.bindData(playModeButton, "default","");
        AutoTraceHelper.bindData(playButton, "default","");
        AutoTraceHelper.bindData(addMusicView, "default","");
    }

    @Override
    protected void loadData() {
        LiveHelper.Logger2.log("LiveHostMusicListFragment isRepeat: " + repeat);
        // Mirrors the icon and description that handleClick sets, so the chosen mode is shown
        // again after the view is rebuilt.
        playModeButton.setImageResource(repeat ? R.drawable.live_btn_music_cycle : R.drawable.live_btn_music_single_cycle);
        playModeButton.setContentDescription(repeat? "已切换到单曲循环模式" : "已切换到列表循环模式");

        // An existing player that is still playing is kept: only its callback is re-attached and
        // the pause icon and animation restored. Otherwise a player is fetched and initialised
        // again, and the play icon is left unchanged.
        if (bgmPlayer != null && playing) {
            updateAnimation(true);
            playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
            bgmPlayer.setBGMPlayerCallback(playerCallback);
        } else {
            initPlayer();
            updateAnimation(false);
        }

    }

    /**
     * Takes the player from the XmLiveRoom instance for this context, initialises it and attaches
     * this page's callback. loadData calls it when nothing is playing, and playSound calls it
     * lazily.
     */
    private void initPlayer() {
        bgmPlayer = XmLiveRoom.getInstance(mContext).getLiveBGMPlayer2();
        bgmPlayer.init();
        bgmPlayer.setBGMPlayerCallback(playerCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarManager.setStatusBarColor(getWindow(), false);
    }

    /**
     * 播放音效
     */
    final void playSound(BgSound sound) {
        if (null == sound) {
            return;
        }

        // If focus is refused nothing starts, and the playing flag keeps its old value.
        if (!LiveHelper.AudioFocusHelper.requestFocus(mActivity, audioFocusListener)) {
            LiveHelper.Logger2.log("LiveDjMusicDialog requestAudioFocus failed!*******");
            return;
        }
        if (null == bgmPlayer) {
           initPlayer();
        }

        // This local shadows the field of the same name, so the field is read as this.playing
        // below.
        BgSound playing = adapter.getPlayingSound();
        if (null != playing && playing.id == sound.id && this.playing) {
            //同一首正在播放的歌曲，不处理
            return;
        }

        bgmPlayer.setBGMPlayerCallback(playerCallback);
        // Stop runs before each start, so the new data source never overlaps the old track. A
        // paused track is restarted this way too, not resumed.
        bgmPlayer.stop();

        bgmPlayer.start(sound.getDataSource(mContext));
        this.playing = true;
        // setPlayingSound calls notifyDataSetChanged, which redraws the highlighted row and,
        // through FragmentDataObserver, runs updateEmptyState and refreshCurrentSound again.
        adapter.setPlayingSound(sound);
        if (currentSoundId != sound.id) {
            CommonRequestM.reportBgMusicDownloadOrUse(sound.id, false);
            currentSoundId = sound.id;
            currentSound = sound;
        }
    }


    /**
     * Pauses only while flagged as playing. Unlike togglePlayPause, it leaves the play icon and
     * the animation as they are.
     */
    final void pausePlayer() {
        if (null != bgmPlayer && playing) {
            bgmPlayer.pause();
            playing = false;
        }
    }

    /**
     * 播放下一曲
     */
    final void playNext() {
        long currentId = adapter.getPlayingSound() != null ? adapter.getPlayingSound().id : -1;
        BgSound next = adapter != null ? adapter.getNextSound(currentId) : null;
        if (next != null) {
            this.playSound(next);
        } else{
            CustomToast.showDebugFailToast("播放下一曲失败，next == null");
            playing = false;
        }
    }

    /**
     * 播放上一曲
     */
    private void playPrevious() {
        long currentId = adapter.getPlayingSound() != null ? adapter.getPlayingSound().id : -1;
        BgSound pre = adapter != null ? adapter.getPreviousSound(currentId) : null;
        if (pre != null) {
            this.playSound(pre);
        }
    }

    /**
     * 动画
     */
    private void updateAnimation(boolean animate) {
        if (adapter != null && adapter.getFrameDrawable() != null) {
            if (animate) {
                adapter.getFrameDrawable().start();
            } else {
                adapter.getFrameDrawable().stop();
            }
        }
    }


    /**
     * A null adapter counts as empty. An empty list shows only the add button and the description,
     * and a filled one shows only the title, the list and the play bar.
     */
    final void updateEmptyState() {
        boolean isEmpty = adapter == null || adapter.getCount() <= 0;
        UIStateUtil.setVisibleOrGone(isEmpty, addMusicView, describeView);
        UIStateUtil.setVisibleOrGone(!isEmpty, titleView, musicList, playBarView);
    }

    /**
     * Pausing updates the icon and animation at once. Otherwise the remembered track resumes only
     * if the list still contains it; failing that, the first track plays, and an empty list passes
     * null to playSound, which then returns.
     */
    private void togglePlayPause() {
        if (bgmPlayer != null && playing) {
            bgmPlayer.pause();
            playing = false;
            updateAnimation(false);
            playButton.setImageResource(R.drawable.live_btn_host_music_play);
        } else {
            BgSound sound = null;
            if (adapter != null && !ToolUtil.isEmptyCollects(adapter.getSounds()) && currentSound != null
                    && adapter.getSounds().contains(currentSound)) {
                sound = currentSound;
            }else if (adapter != null) {
                sound = adapter.getFirstSound();
            }
            playSound(sound);
            updateAnimation(true);
            playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
        }
    }

    /**
     * Returns this so that it can be chained at creation.
     */
    public LiveBgMusicListFragment setCallback(IBgMusicDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Before initUi there is no adapter, so only the callback fires and the list stays as it was.
     * A null list is ignored by replaceAll, but the callback still fires.
     */
    public void setSounds(List<BgSound> sounds) {
        if (adapter != null) {
            adapter.replaceAll(sounds);
        }

        if (callback != null) {
            callback.onMusicDataChanged();
        }
    }

    /**
     * Returns a new list each call, so callers may change it without touching the adapter. Before
     * initUi the result is null.
     */
    public List<BgSound> getSoundList() {
        if (adapter != null) {
            List<BgSound> list = new ArrayList<>();
            list.addAll(adapter.getSounds());
            return list;
        }
        return null;
    }

    public void play(BgSound sound) {
        playSound(sound);
    }

    /**
     * Runs after every data change, but only when the list is not empty and no longer contains
     * currentSound, checked with the list's contains. An emptied list does not reach stopIfRemoved
     * here.
     */
    final void refreshCurrentSound() {
        if (currentSound != null && adapter != null && !ToolUtil.isEmptyCollects(adapter.getSounds()) && !adapter.getSounds().contains(currentSound)) {
            stopIfRemoved(currentSound);
        }
    }

    /**
     * 删除音效时，也要检查正在播放的音效是否就是被删除的音效
     *
     * @param removed 被删除的音效
     */
    final void stopIfRemoved(BgSound removed) {
        BgSound current = adapter.getPlayingSound();
        if (bgmPlayer != null && current != null && current.id == removed.id) {
            if ((adapter != null && adapter.getCount() == 1) || repeat) {
                //列表只剩一首或处于单曲循环，停止播放
                bgmPlayer.stop();
                this.playing = false;
                LiveHelper.AudioFocusHelper.abandonFocus(audioFocusListener);
            } else {
                //否则播放下一曲
                playNext();
            }
        }
    }

    /**
     * One instance is attached in initPlayer, in loadData and before each start in playSound.
     */
    private IXmLiveBGMPlayer.IBGMPlayerCallback playerCallback = new BgMusicPlayerCallback(this);

    /**
     * The same listener object is passed both to requestFocus and to abandonFocus, because Android
     * matches focus requests by listener when focus is abandoned.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    /**
     * Detaches and drops the player without unInit, so the shared player keeps its state and the
     * playing flag is left unchanged. destroyPlayer instead calls unInit and clears the flag.
     */
    public void releasePlayer() {
        if (bgmPlayer != null) {
            bgmPlayer.setBGMPlayerCallback(null);
            bgmPlayer = null;
        }
    }

    public void destroyPlayer() {
        if (bgmPlayer != null) {
            bgmPlayer.setBGMPlayerCallback(null);
            bgmPlayer.unInit();
            bgmPlayer = null;
            playing = false;
        }
    }

    public void setShowListener(
            IMusicDialogShow mShowListener) {
        this.mShowListener = mShowListener;
    }

    /**
     * Called on every initUi, so it fires again each time the view is rebuilt.
     */
    private IMusicDialogShow mShowListener;

    public interface IMusicDialogShow {
        void onMusicDialogShow();
    }

    /**
     * onAuxVolumeChanged gets the raw seek bar progress, starting with the default value when the
     * view is built.
     */
    public interface IBgMusicDialogCallback {

        void onMusicDataChanged();

        void onAddMusicBtnClick();

        void onAuxVolumeChanged(int progress);
    }

    /**
     * Inner class, so rows read the page's bgmPlayer, mActivity and mLayoutInflater directly.
     * sounds and soundIds change together, and only in replaceAll.
     */
    class MusicListAdapter extends BaseAdapter {
        /** The page this adapter belongs to, as the item closures reach it. */
        final LiveBgMusicListFragment fragment = LiveBgMusicListFragment.this;


        /**
         * Describes the inflate call made in getView. It is built once in the static block and
         * combined with the call's arguments into a join point for each new row.
         */
        private static JoinPoint.StaticPart inflateJoinPoint;

        static {
            Factory factory = new Factory("LiveBgMusicListFragment.java", MusicListAdapter.class);
            inflateJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 458);
        }

        public FrameSequenceDrawable getFrameDrawable() {
            return frameDrawable;
        }

        /**
         * Read by updateAnimation through getFrameDrawable and null until assigned, so the page
         * animation stays idle before then.
         */
        FrameSequenceDrawable frameDrawable;
        BgSound playingSound;
        /**
         * A copy-on-write list lets the iteration in getNextSound run over a snapshot even if
         * replaceAll edits the list at the same time.
         */
        CopyOnWriteArrayList<BgSound> sounds = new CopyOnWriteArrayList<>();
        /**
         * Gives next and previous lookups a quick membership test. Tracks that share an id
         * collapse to one entry here.
         */
        Set<Long> soundIds = new HashSet<>();

        // 标题颜色
        private int titleColor;
        private int timeColor;
        private int orderColor;
        private Drawable deleteIcon;

        public List<BgSound> getSounds() {
            return sounds;
        }

        {
            if (LiveBgMusicListFragment.this.mActivity != null && LiveBgMusicListFragment.this.mActivity.getResources() != null) {
                titleColor = LiveBgMusicListFragment.this.mActivity.getResources().getColor(R.color.live_white);
                timeColor = LiveBgMusicListFragment.this.mActivity.getResources().getColor(R.color.live_color_white_50);
                orderColor = LiveBgMusicListFragment.this.mActivity.getResources().getColor(R.color.live_color_white_20);
                deleteIcon = LiveBgMusicListFragment.this.mActivity.getResources().getDrawable(R.drawable.live_btn_music_delete);
            }
        }

        @Override
        public int getCount() {
            return sounds.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return position < sounds.size() ? sounds.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                MusicItemHolder holder;
                if (null == convertView) {
                    LayoutInflater inflater = mLayoutInflater;
                    int layoutId = R.layout.live_item_dj_music;
                    JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), null);
                    LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.getInstance();
                    // The arguments sit in the same order as inflateItem's parameters: adapter,
                    // inflater, layout id, root and join point.
                    Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
                    convertView = (View) inflaterAspect.aroundInflate(new AdapterCreateViewClosure(closureArgs).linkClosureAndJoinPoint(4112));
                    holder = new MusicItemHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MusicItemHolder) convertView.getTag();
                }

                final BgSound sound = sounds.get(position);
                if (null == sound) {
                    return convertView;
                }
                holder.titleView.setText(sound.showTitle);
                holder.timeView.setText(String.valueOf(sound.getFormateDuration()));
                // Numbers shown to the user start at 1, not 0.
                holder.orderView.setText(String.valueOf(position + 1));
                LiveTextUtil.applyTypeface(holder.orderView, "DINCondensedBold.ttf");
                // Listeners are rebuilt on every bind, because a recycled row may now show a
                // different track and position.
                holder.closeButton.setOnClickListener(new DeleteSoundClickListener(this, sound, position));
                holder.titleView.setOnClickListener(new PlaySoundClickListener(this, sound));

                int color;
                int titleColor;
                Drawable closeButtonImage = deleteIcon;

                // The playing row needs a live player as well as a matching id, so after
                // releasePlayer no row is highlighted. It shows the title and time in the title
                // colour, in bold, with the order hidden, and loads the playing animation on every
                // bind.
                if (bgmPlayer != null && playingSound != null && playingSound.id == sound.id) {
                    color = this.titleColor;
                    titleColor = this.titleColor;
                    UIStateUtil.hideViews(holder.orderView);
                    Helper.fromRawResource(LiveBgMusicListFragment.this.mActivity.getResources(), R.raw.live_dj_music_play
                            , new FrameDrawableLoadCallback(this, holder));
                    holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);

                } else {
                    // The locals shadow the fields. Other rows show the title in timeColor and the
                    // time in orderColor.
                    color = timeColor;
                    titleColor = orderColor;
                    UIStateUtil.showViews(holder.orderView);
                    // Recycled rows may still carry the animation from a playing row, so it is
                    // cleared here.
                    holder.playingIcon.setImageDrawable(null);
                    UIStateUtil.hideViews(holder.playingIcon);
                    holder.titleView.setTypeface(Typeface.DEFAULT);
                }
                holder.closeButton.setImageDrawable(closeButtonImage);
                holder.titleView.setTextColor(color);
                holder.timeView.setTextColor(titleColor);
                AutoTraceHelper.bindData(holder.closeButton, "default",sound);
                AutoTraceHelper.bindData(holder.titleView, "default",sound);
                return convertView;
            } catch (Throwable throwable) {
                // Any Throwable, checked or not, is passed on unwrapped.
                throw rethrow(throwable);
            }
        }

        // 列表项布局的实际加载，由切面闭包调用
        static final View inflateItem(MusicListAdapter adapter, LayoutInflater inflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
            // With a null root the row is not attached and gets no layout params from the list;
            // the ListView adds it itself.
            return inflater.inflate(layoutId, root);
        }

        /**
         * Both collections are cleared and refilled, then one notification goes out. playingSound
         * is left alone, and the observer's refreshCurrentSound handles a removed playing track.
         */
        void replaceAll(List<BgSound> sounds) {
            if (sounds == null) {
                return;
            }

            this.sounds.clear();
            this.soundIds.clear();

            for (BgSound sound : sounds) {
                this.sounds.add(sound);
                soundIds.add(sound.id);
            }
            notifyDataSetChanged();
        }

        BgSound getFirstSound() {
            return getCount() > 0 ? sounds.get(0) : null;
        }

        BgSound getLastSound() {
            return getCount() > 0 ? sounds.get(getCount() - 1) : null;
        }

        /**
         * The loop returns the element after the one with the matching id. With ids [3, 8, 9],
         * afterId 3 gives 8, while 9 finds no successor and an unknown id skips the loop, so both
         * fall back to 3. An empty list gives null.
         */
        BgSound getNextSound(long afterId) {
            if (soundIds.contains(afterId)) {
                boolean isNext = false;
                for (BgSound sound : sounds) {
                    if (isNext) {
                        return sound;
                    }
                    if (sound.id == afterId) {
                        isNext = true;
                    }
                }
            }
            return getFirstSound();
        }

        /**
         * With ids [3, 8, 9], beforeId 8 gives 3, while 3 (index 0) and any unknown id fall back
         * to the last track, 9. An empty list gives null.
         */
        BgSound getPreviousSound(long beforeId) {
            if (soundIds.contains(beforeId)) {
                for (int i = 0; i < sounds.size(); i++) {
                    BgSound sound = sounds.get(i);
                    if (sound != null && sound.id == beforeId && i > 0) {
                        return sounds.get(i - 1);
                    }
                }
            }
            return getLastSound();
        }


        BgSound getPlayingSound() {
            return playingSound;
        }

        /**
         * The notification redraws the rows and also runs the page's observer.
         */
        void setPlayingSound(BgSound currentSound) {
            this.playingSound = currentSound;
            notifyDataSetChanged();
        }

        /**
         * The generic cast is erased at run time, so the original Throwable is thrown unwrapped.
         * The RuntimeException return type lets callers write throw in front of the call.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static class MusicItemHolder {
        View itemView;

        TextView titleView;
        TextView timeView;
        TextView orderView;
        ImageView playingIcon;
        ImageView closeButton;

        MusicItemHolder(View view) {
            this.orderView = (TextView) view.findViewById(R.id.live_music_order);
            this.titleView = (TextView) view.findViewById(R.id.live_music_title);
            this.timeView = (TextView) view.findViewById(R.id.live_music_time);
            this.closeButton = (ImageView) view.findViewById(R.id.live_music_close);
            this.playingIcon = (ImageView) view.findViewById(R.id.live_music_playing);
        }

    }

    // 点击事件的实际处理，由切面闭包调用
    static final void handleClick(LiveBgMusicListFragment liveBgMusicListFragment, View v, JoinPoint joinPoint) {
        // Nothing happens unless OneClickHelper.onClick accepts this click.
        if (OneClickHelper.getInstance().onClick(v)) {
            if (v == null) {
                return;
            }
            int id = v.getId();
            // Both add buttons, in the centre and in the bar, lead to the same callback.
            if (id == R.id.live_add_music_center || id == R.id.live_btn_add_music) {
                if (liveBgMusicListFragment.callback != null) {
                    liveBgMusicListFragment.callback.onAddMusicBtnClick();
                }
            } else if (id == R.id.live_btn_play) {
                liveBgMusicListFragment.togglePlayPause();
            } else if (id == R.id.live_btn_play_mode) {
                // The mode flips first, and the icon, description and toast then follow the new
                // value.
                liveBgMusicListFragment.repeat = !liveBgMusicListFragment.repeat;
                liveBgMusicListFragment.playModeButton.setImageResource(liveBgMusicListFragment.repeat ? R.drawable.live_btn_music_cycle
                        : R.drawable.live_btn_music_single_cycle);
                liveBgMusicListFragment.playModeButton.setContentDescription(liveBgMusicListFragment.repeat ? "已切换到单曲循环模式" : "已切换到列表循环模式");
                CustomToast.showToast(!liveBgMusicListFragment.repeat ? "已切换到列表循环模式" : "已切换到单曲循环模式");
            } else if (id == R.id.live_btn_play_next) {
                liveBgMusicListFragment.playNext();
            } else if (id == R.id.live_btn_play_pre) {
                liveBgMusicListFragment.playPrevious();
            }
        }
    }


    private static final JoinPoint.StaticPart createViewJoinPoint;

    // 创建视图的实际处理，由切面闭包调用
    static final View createView(LiveBgMusicListFragment liveBgMusicListFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        liveBgMusicListFragment.mLayoutInflater = inflater;
        return liveBgMusicListFragment.superOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            // The call runs inside a join point, and BaseFragmentAspect receives the arguments as
            // a closure instead of calling the base class directly.
            return (View) BaseFragmentAspect.getInstance().aroundOnCreateView(new OnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69649), this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 供切面闭包调用父类的 onCreateView
     */
    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private static final JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // PluginAgent sees the join point first, then LambdaViewClickAspectJ receives the
            // closure that carries the page, the view and the join point.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new FragmentViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The static parts are built once when the class loads, so each onCreateView and onClick
        // call only creates a join point.
        Factory factory = new Factory("LiveBgMusicListFragment.java", LiveBgMusicListFragment.class);
        createViewJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 109);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment", "android.view.View", "v", "", "void"), 360);
    }
}

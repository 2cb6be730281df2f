/*
 * Turns a mixed list of header, divider, local-title and BgSound entries into list rows of
 * background music that the user can preview and add. getItemViewType sorts each entry by its
 * class. getView builds music rows through the HolderAdapter holder-and-bind cycle and passes the
 * other three kinds to getCustomView. Tapping a row's cover drives the shared BgMusicPlayer.
 * Tapping its add icon toggles the sound in the caller's selectedSounds map, which every bind
 * reads again to choose the icon. Each change is reported to an optional listener and logged with
 * UserTracking. All three layout inflations run through LayoutInflaterAspect, using static join
 * points that are prepared when the class loads.
 */
package com.ximalaya.ting.android.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LocalDownloadMusicAdapter extends HolderAdapter<Object> {

    /**
     * Static join-point descriptors for the three inflate calls. They are filled once by
     * initJoinPoints from the static block below, before getView or getCustomView pass them to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart musicItemPoint;
    private static JoinPoint.StaticPart downloadTitlePoint;
    private static JoinPoint.StaticPart localTitlePoint;
    static {
        // Runs at class load, so the three StaticPart fields are already set when the first row is
        // inflated.
        initJoinPoints();
    }

    /**
     * View type codes returned by getItemViewType. ListView indexes its recycled views by these
     * values, so they must stay within 0 to 3, matching the count of 4 from getViewTypeCount.
     */
    private static final int TYPE_DOWNLOAD_TITLE = 0;
    private static final int TYPE_MUSIC = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_LOCAL_TITLE = 3;
    /**
     * Set by the caller. In onClick, clearSelection is called before adding a sound only when this
     * is false.
     */
    private boolean singleChoice;
    private String srcChannel;
    /**
     * Keyed by BgSound.id and handed in by the caller. onClick adds and removes entries in place,
     * so the caller's map reflects each toggle.
     */
    private Map<Long, BgSound> selectedSounds;
    private BgMusicAdapter.IDataChangeListener dataChangeListener;
    /**
     * Fetched from BgMusicPlayer.getInstance on the first bind or click that needs it, then kept
     * for later calls.
     */
    private BgMusicPlayer player;

    /**
     * 最近使用/正在下载头部部分
     */
    public static class DownloadCountItem {
        /**
         * These counts fill the header's two labels. A zero hides the downloading label or shows
         * the empty-history tip.
         */
        public final int recentCount;
        public final int downloadingCount;

        public DownloadCountItem(int recentCount, int downloadingCount) {
            this.recentCount = recentCount;
            this.downloadingCount = downloadingCount;
        }
    }

    /**
     * 本地音乐标题部分
     */
    public static class LocalTitleItem {


    }


    /**
     * 分隔部分
     */
    public static class DividerItem {

    }

    /**
     * The list may mix DownloadCountItem, DividerItem, LocalTitleItem and BgSound objects in any
     * order.
     */
    public LocalDownloadMusicAdapter(Context mContext, List<Object> list, Map<Long, BgSound> selectedSounds, boolean singleChoice, String srcChannel) {
        super(mContext, list);
        this.selectedSounds = selectedSounds;
        this.singleChoice = singleChoice;
        this.srcChannel = srcChannel;
    }

    public void setDataChangeListener(BgMusicAdapter.IDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object not matched below, BgSound included, falls through to TYPE_MUSIC.
        Object data = getItem(position);
        if (data instanceof DownloadCountItem) {
            return TYPE_DOWNLOAD_TITLE;
        } else if (data instanceof DividerItem) {
            return TYPE_DIVIDER;
        } else if (data instanceof LocalTitleItem) {
            return TYPE_LOCAL_TITLE;
        } else {
            return TYPE_MUSIC;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct TYPE_ codes above.
        return 4;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        try {
            int itemViewType = getItemViewType(position);
            // Music rows reuse the convert view and its SoundViewHolder tag. A fresh row inflates
            // getConvertViewId with attachToRoot false, going through the aspect instead of
            // calling the inflater directly.
            if (itemViewType == TYPE_MUSIC) {
                BaseViewHolder holder;
                View itemView1;
                if (itemView == null) {
                    itemView1 = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new LocalMusicItemInflateClosure(new Object[]{this, layoutInflater,
                            Conversions.intObject(getConvertViewId()), parent, Conversions.booleanObject(false), Factory.makeJP(musicItemPoint, this, layoutInflater,
                            new Object[]{Conversions.intObject(getConvertViewId()), parent, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
                    holder = buildHolder(itemView1);
                    itemView1.setTag(holder);
                } else {
                    itemView1 = itemView;
                    holder = (BaseViewHolder) itemView1.getTag();
                }
                // Binding also runs on recycled views, so every widget state that bindViewDatas
                // and its helpers set must be reset for each row.
                bindViewDatas(holder, listData.get(position), position);
                return itemView1;
            } else {
                return getCustomView(position, itemView, parent);
            }
        } catch (Throwable throwable) {
            // A Throwable raised anywhere on the aspect path leaves unwrapped; see rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * String.format here uses the default locale, which the lint suppression accepts for the %d
     * counters.
     */
    @SuppressLint("DefaultLocale")
    private void bindDownloadTitle(DownloadTitleHolder holder, Object data, int position) {
        DownloadCountItem countItem = (DownloadCountItem) data;
        // Example: counts (recent 0, downloading 2) show "正在下载(2)", set the header to "最近使用(0)"
        // and make the empty tip visible.
        if (countItem.downloadingCount == 0) {
            holder.downloadingTv.setVisibility(View.GONE);
        } else {
            holder.downloadingTv.setVisibility(View.VISIBLE);
        }
        holder.hasDownloadedTv.setText(String.format("最近使用(%d)", countItem.recentCount));
        if (countItem.recentCount == 0) {
            holder.noDownloadedTipsTv.setVisibility(View.VISIBLE);
        } else {
            holder.noDownloadedTipsTv.setVisibility(View.GONE);
        }
        holder.downloadingTv.setText(String.format("正在下载(%d)", countItem.downloadingCount));
    }

    /**
     * Handles the three non-music types. The download header reuses its convert view and holder.
     * The divider, like the local title, is rebuilt on every call and never reads the convert
     * view.
     */
    private View getCustomView(final int position, View view, ViewGroup parent) {
        try {
            Object data = getItem(position);

            if (data instanceof DownloadCountItem) {
                final DownloadTitleHolder holder;
                if (view == null) {
                    view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new DownloadTitleInflateClosure(new Object[]{this, layoutInflater,
                            Conversions.intObject(R.layout.music_item_title_download_bg), parent, Conversions.booleanObject(false), Factory.makeJP(downloadTitlePoint, this, layoutInflater,
                            new Object[]{Conversions.intObject(R.layout.music_item_title_download_bg), parent,
                                    Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
                    holder = new DownloadTitleHolder();
                    holder.itemView = view;
                    holder.hasDownloadedTv = view.findViewById(R.id.music_tv_has_downloaded);
                    holder.downloadingTv = view.findViewById(R.id.music_tv_is_downloading);
                    holder.noDownloadedTipsTv = view.findViewById(R.id.music_tv_no_downloaded_tips);
                    view.setTag(holder);
                } else {
                    holder = (DownloadTitleHolder) view.getTag();
                }
                bindDownloadTitle(holder, data, position);
            } else if (data instanceof LocalTitleItem) {
                // 本地标题每次都重新创建，不复用
                view = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new LocalTitleInflateClosure(new Object[]{this, this.layoutInflater,
                        Conversions.intObject(R.layout.music_item_title_local_bg), parent, Conversions.booleanObject(false), Factory.makeJP(localTitlePoint, this, this.layoutInflater,
                        new Object[]{Conversions.intObject(R.layout.music_item_title_local_bg), parent,
                                Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
            } else if (data instanceof DividerItem) {
                view = new View(context);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is then overridden to a
                // fixed 10dp strip that spans the full width.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
                params.height = BaseUtil.dp2px(context, 10);
                view.setBackgroundColor(Color.parseColor("#f3f4f5"));
                view.setLayoutParams(params);
            }

            return view;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_item_bg_music;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        return new SoundViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(BaseViewHolder viewHolder, Object data, int position) {
        // Returns without touching the row when either the holder or the data has another type.
        if (!(viewHolder instanceof SoundViewHolder) || !(data instanceof BgSound)) {
            return;
        }
        final BgSound sound = (BgSound) data;
        SoundViewHolder holder = (SoundViewHolder) viewHolder;

        // The default cover drawable is passed to the image loader alongside the sound's musicPic.
        ImageManager.from(context).displayImage(holder.coverIv, sound.musicPic, R.drawable.music_bg_music_default_cover);

        holder.durationTv.setText(sound.getFormateDuration() + "");
        holder.titleTv.setText(sound.showTitle);
        holder.authorTv.setText(sound.author);
        updatePlayIcon(holder, sound);
        updateItemState(holder, sound);


        // onClick tells these three views apart by their ids. It acts on the cover container and
        // the download icon. The checkbox id matches neither branch there.
        setClickListener(holder.downloadIv, sound, position, holder);
        setClickListener(holder.downloadSelectCb, sound, position, holder);
        setClickListener(holder.coverContainer, sound, position, holder);

    }


    /**
     * Chooses the play icon from the player's state. A sound that is not current gets the play
     * icon with no animation. For the current sound: paused gives the pause icon, playing gives a
     * rotating loading image, and any other state gives the play icon. Each branch clears or
     * starts the animation, so a recycled view never carries over an old rotation.
     */
    private void updatePlayIcon(SoundViewHolder holder, BgSound sound) {
        if (player == null) {
            player = BgMusicPlayer.getInstance(context);
        }
        long currentPlayPosition = player.getPosition();

        // player.getPosition() is compared directly with the sound's id to decide whether this row
        // is the current one.
        if (currentPlayPosition != sound.id) {
            holder.playIv.setImageResource(R.drawable.host_play_in_track_item);
            AnimationUtil.clearAnimation(holder.playIv);
        }
        if (currentPlayPosition == sound.id) {
            if (player.isPaused()) {
                holder.playIv.setImageResource(R.drawable.host_pause_in_track_item);
                AnimationUtil.clearAnimation(holder.playIv);
            } else if (player.isPlaying()) {
                holder.playIv.setImageResource(R.drawable.music_feed_img_loading1);
                AnimationUtil.startLoadingRotate(context, holder.playIv);
            } else {
                holder.playIv.setImageResource(R.drawable.host_play_in_track_item);
                AnimationUtil.clearAnimation(holder.playIv);
            }
        }


    }

    @Override
    public void onClick(View v, Object data, int position, BaseViewHolder holder) {
        // Ignores clicks that have no view or whose data is not a BgSound.
        if (v == null || !(data instanceof BgSound)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.music_rl_cover_container) {
            if (player == null) {
                player = BgMusicPlayer.getInstance(context);
            }
            final BgSound sound = (BgSound) data;
            final boolean isCurrentPlaying = player.getPosition() == sound.id;
            // When the tapped sound is current and the player reports paused, pause() is called
            // and logged as "pause". In every other case the sound is passed to play() and logged
            // as "play". Both paths use event 5556.
            if (isCurrentPlaying && player.isPaused()) {
                player.pause();
                new UserTracking(5556, "添加配乐", "button")
                        .setSrcModule("分类TAB")
                        .setItemId("pause")
                        .setBackgroundId(sound.id + "")
                        .setCategoryName("我的")
                        .setSrcChannel(srcChannel == null ? "" : srcChannel)
                        .statIting("pageClick");
            } else {
                player.play(sound);
                new UserTracking(5556, "添加配乐", "button")
                        .setSrcModule("分类TAB")
                        .setItemId("play")
                        .setBackgroundId(sound.id + "")
                        .setCategoryName("我的")
                        .setSrcChannel(srcChannel == null ? "" : srcChannel)
                        .statIting("pageClick");
            }
        } else if (id == R.id.music_downloadIv) {
            final BgSound bgSound = (BgSound) data;
            // Toggles the sound and swaps the icon on the tapped view at once. Example: the map
            // holds {3}, the user taps id 7, and singleChoice is false. clearSelection empties the
            // map (only if a listener is set) and redraws, then 7 is added, leaving {7}. With
            // singleChoice true the map becomes {3, 7}.
            if (selectedSounds.containsKey(bgSound.id)) {
                selectedSounds.remove(bgSound.id);
                ((ImageView) v).setImageResource(R.drawable.music_btn_background_music_add);
                trackSelection(false, bgSound.id);
            } else {
                if (!singleChoice) {
                    clearSelection();
                }
                selectedSounds.put(bgSound.id, bgSound);
                ((ImageView) v).setImageResource(R.drawable.music_cb_checked);
                trackSelection(true, bgSound.id);
            }
            // Fires after both an add and a remove, so the listener sees every toggle.
            if (dataChangeListener != null) {
                dataChangeListener.onMusicSelectedChange();
            }
        }
    }

    private void clearSelection() {
        // Returns early when there is no listener, so in that case nothing is cleared here.
        // notifyDataSetChanged redraws the other rows so their checked icons go back to the add
        // icon.
        if (dataChangeListener == null || selectedSounds == null || selectedSounds.size() <= 0) {
            return;
        }
        selectedSounds.clear();
        notifyDataSetChanged();
    }


    /**
     * Logs select and unselect as event 5555, while play and pause clicks use event 5556. A null
     * srcChannel is sent as an empty string.
     */
    private void trackSelection(boolean selected, long soundId) {
        new UserTracking(5555, "添加配乐", "button")
                .setItemId(selected ? "select" : "unselect")
                .setBackgroundId(soundId + "")
                .setCategoryName("我的")
                .setSrcChannel(srcChannel == null ? "" : srcChannel)
                .setSrcModule("分类TAB")
                .statIting("pageClick");
    }

    /**
     * On every bind, shows the add container and hides the checkbox and the local tag, so recycled
     * rows never keep them. The download icon is chosen only by whether the sound's id is in
     * selectedSounds.
     */
    private void updateItemState(SoundViewHolder viewHolder, BgSound sound) {
        viewHolder.addContainer.setVisibility(View.VISIBLE);
        viewHolder.downloadSelectCb.setVisibility(View.GONE);
        viewHolder.localTagIv.setVisibility(View.GONE);
        if (selectedSounds.containsKey(sound.id)) {
            viewHolder.downloadIv.setImageResource(R.drawable.music_cb_checked);
        } else {
            viewHolder.downloadIv.setImageResource(R.drawable.music_btn_background_music_add);
        }
    }

    /**
     * Replaces the map reference, so later toggles write to the new map. It then redraws all rows
     * to show the new selection.
     */
    public void setSelectedSounds(Map<Long, BgSound> selectedSounds) {
        this.selectedSounds = selectedSounds;
        notifyDataSetChanged();
    }


    /**
     * Holder for the download header row, stored as the view tag in getCustomView and read back on
     * reuse.
     */
    public static class DownloadTitleHolder extends BaseViewHolder {
        View itemView;
        TextView hasDownloadedTv;
        TextView downloadingTv;
        TextView noDownloadedTipsTv;
    }

    public static class TextHolder extends BaseViewHolder {
        TextView label;
    }

    /**
     * Built once per inflated music row by buildHolder. Its lookups assume the music_item_bg_music
     * layout contains each of these ids.
     */
    private class SoundViewHolder extends BaseViewHolder {
        RelativeLayout coverContainer;// 播放按钮容器
        RelativeLayout addContainer;// 下载按钮容器
        ImageView playIv;// 播放按钮
        RoundImageView coverIv;
        RoundProgressBar progressBar;
        TextView titleTv;//音乐名
        TextView durationTv;//时长
        TextView authorTv;//播主名
        ImageView downloadIv;//下载按钮
        ImageView localTagIv; //本地标识
        CheckBox downloadSelectCb;//选择框

        public SoundViewHolder(View convertView) {
            coverContainer = convertView.findViewById(R.id.music_rl_cover_container);
            addContainer = convertView.findViewById(R.id.music_rl_add_container);
            playIv = convertView.findViewById(R.id.music_iv_play);
            coverIv = convertView.findViewById(R.id.music_iv_cover);
            titleTv = convertView.findViewById(R.id.music_tilteTv);
            durationTv = convertView.findViewById(R.id.music_durationTv);
            authorTv = convertView.findViewById(R.id.music_tv_author_name);
            downloadIv = convertView.findViewById(R.id.music_downloadIv);
            downloadSelectCb = convertView.findViewById(R.id.music_ib_download_select);
            progressBar = convertView.findViewById(R.id.music_download_progressBar);
            localTagIv = convertView.findViewById(R.id.music_iv_local_tag);
        }
    }

    /**
     * See the documentation for {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * for details.
     */
    static final View inflateMusicItem(LocalDownloadMusicAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        // Performs the plain inflate for the music row. Its parameters mirror the argument array
        // that getView packs for the aspect call.
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * See the documentation for {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * for details.
     */
    static final View inflateDownloadTitle(LocalDownloadMusicAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        // Plain inflate for the download header layout, with the same parameter shape as the array
        // getCustomView packs.
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * See the documentation for {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
     * for details.
     */
    static final View inflateLocalTitle(LocalDownloadMusicAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        // Plain inflate for the local title layout, with the same parameter shape as the array
        // getCustomView packs.
        return inflater.inflate(resource, root, attachToRoot);
    }



    /**
     * Builds one method-call static part per inflate site. Each describes
     * LayoutInflater.inflate(int, ViewGroup, boolean) returning View, and the three differ only in
     * their trailing number.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LocalDownloadMusicAdapter.java", LocalDownloadMusicAdapter.class);
        musicItemPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 88);
        downloadTitlePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 106);

        localTitlePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 118);

    }

    // 将切面抛出的受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original Throwable is thrown without
        // wrapping. At the call sites T resolves to RuntimeException. Declaring a RuntimeException
        // return lets callers write throw rethrow(...), which ends their method body under Java's
        // flow rules.
        throw (T) thrown;
    }
}

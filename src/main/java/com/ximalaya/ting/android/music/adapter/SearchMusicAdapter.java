/*
 * Backs a search-results list for background music that mixes three row kinds: spacer rows,
 * category headers with a result count, and sound rows. getView picks a row builder from
 * getItemViewType, and sound rows are filled by bindViewDatas, which reads the shared
 * BgMusicPlayer for the play icon and BgMusicDownloadManager for the download state. Taps on a
 * sound row reach onClick, which plays or pauses the sound, or adds it to or removes it from the
 * caller's selectedSounds map, starting a download first when an online sound is not stored yet.
 * Selection changes go to an optional listener and are logged through UserTracking.
 */
package com.ximalaya.ting.android.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;
import java.util.Map;

public class SearchMusicAdapter extends HolderAdapter<Object> {

    /**
     * Must match the three VIEW_TYPE_* constants, which run 0 to 2, so the list view keeps a
     * separate recycle pool per row kind and getContentView never receives a header or spacer view
     * to reuse.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    /**
     * Fetched lazily from BgMusicPlayer.getInstance on first use by updatePlayButton or onClick,
     * so building the adapter does not touch the player.
     */
    private BgMusicPlayer player;
    private BgMusicAdapter.IDataChangeListener dataChangeListener;
    /**
     * Owned by the caller and changed in place here, keyed by sound id, so the caller sees every
     * selection change without a copy being passed back.
     */
    Map<Long, BgSound> selectedSounds;
    /**
     * When false, every new selection first empties selectedSounds through clearSelection, so at
     * most one sound stays selected.
     */
    boolean multiSelect;
    /**
     * Sent with every tracking event; a null value is sent as an empty string.
     */
    private String srcChannel;

    private static final int VIEW_TYPE_SOUND = 0;
    private static final int VIEW_TYPE_SPACE = VIEW_TYPE_SOUND + 1;
    private static final int VIEW_TYPE_CATEGORY = VIEW_TYPE_SPACE + 1;

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof SpaceItem) {
            return VIEW_TYPE_SPACE;
        }
        if (getItem(position) instanceof CategoryItem) {
            return VIEW_TYPE_CATEGORY;
        }
        return VIEW_TYPE_SOUND;
    }

    /**
     * Header row for one group of results; the title is fixed by the type, and the count is
     * printed after it in parentheses.
     */
    public static class CategoryItem {
        public static final int TYPE_ONLINE = 0;// 在线搜索
        public static final int TYPE_LOCAL = TYPE_ONLINE + 1;// 本地搜索
        private int type;// 0: 在线 1: 本地
        private String title;
        private final long count;

        /**
         * Only TYPE_ONLINE and TYPE_LOCAL are accepted; any other type throws before count is
         * stored. For example, type TYPE_LOCAL with count 12 gives the header text "本地搜索结果(12)".
         */
        public CategoryItem(int type, long count) {
            this.type = type;
            if (this.type == TYPE_LOCAL) {
                title = "本地搜索结果";
            } else if (this.type == TYPE_ONLINE) {
                title = "搜索结果";
            } else {
                throw new IllegalArgumentException("输入类型名称不符合要求");
            }
            this.count = count;
        }

        public int getType() {
            return type;
        }
    }

    public static class CategoryViewHolder extends BaseViewHolder {
        TextView titleText;
    }

    /**
     * Marker object with no data; any instance in the list becomes a grey spacer row.
     */
    public static class SpaceItem {
    }

    /**
     * The list may mix BgSound, CategoryItem and SpaceItem objects in any order, and
     * selectedSounds must not be null, because the binding and click code call it without a check.
     */
    public SearchMusicAdapter(Context context, List<Object> list, Map<Long, BgSound> selectedSounds, boolean multiSelect, String srcChannel) {
        super(context, list);
        this.selectedSounds = selectedSounds;
        this.multiSelect = multiSelect;
        this.srcChannel = srcChannel;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_item_bg_music;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only sound rows go through the holder pattern of getContentView; headers and spacers
        // share getSectionView.
        if (getItemViewType(position) == VIEW_TYPE_SOUND) {
            return getContentView(position, convertView, parent);
        }
        return getSectionView(position, convertView, parent);
    }

    private View getContentView(int position,
            View convertView, ViewGroup parent) {
        View view;
        BaseViewHolder holder;
        // A recycled view already carries an ItemViewHolder in its tag, because getViewTypeCount
        // keeps sound views in their own pool, so the cast is only reached for views this method
        // built.
        if (convertView == null) {
            view = layoutInflater.inflate(getConvertViewId(), parent, false);
            holder = buildHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BaseViewHolder) convertView.getTag();
        }

        Object data = listData.get(position);
        bindViewDatas(holder, data, position);
        return view;
    }

    // Builds the category title and spacer rows; getView uses it for every non-sound row.
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object data = getItem(position);
        if (data instanceof CategoryItem) {
            CategoryViewHolder holder;
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.music_item_category_title_bg, parent, false);

                holder = new CategoryViewHolder();
                holder.titleText = (TextView) view.findViewById(R.id.music_category_title_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CategoryViewHolder) convertView.getTag();
            }
            CategoryItem cate = (CategoryItem) data;
            holder.titleText.setText(cate.title + "(" + cate.count + ")");
        } else if (data instanceof SpaceItem) {
            // A new spacer view is made on every call and convertView is ignored, so spacer rows
            // are never reused; the height is 10 dp converted to pixels for the current screen.
            view = new View(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseUtil.dp2px(context, 10);
            view.setBackgroundColor(Color.parseColor("#f3f4f5"));
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void bindViewDatas(BaseViewHolder viewHolder, Object item, int position) {
        // Both checks guard against a holder or item of the wrong kind, which then leaves the row
        // unbound instead of throwing.
        if (viewHolder instanceof ItemViewHolder && item instanceof BgSound) {
            BgSound sound = (BgSound) item;
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            ImageManager.from(context).displayImage(holder.coverImage, sound.musicPic, R.drawable.music_bg_music_default_cover);
            holder.durationText.setText("" + sound.getFormateDuration());
            holder.titleText.setText(sound.showTitle);
            holder.authorText.setText(sound.author);

            // Play state and download state are refreshed on every bind, so a recycled row never
            // keeps the icons of the sound it showed before.
            updatePlayButton(holder, sound);
            updateDownloadState(holder, sound);

            // The checkbox and cover also get listeners, but onClick acts only on the cover
            // container and download icon ids.
            setClickListener(holder.downloadIcon, sound, position, holder);
            setClickListener(holder.selectCheckBox, sound, position, holder);
            setClickListener(holder.coverContainer, sound, position, holder);
        }
    }

    private void updatePlayButton(ItemViewHolder holder, BgSound data) {
        if (player == null) {
            player = BgMusicPlayer.getInstance(context);
        }
        // The player position is compared with the sound id, so only the row of the sound the
        // player currently holds shows a non-default icon.
        if (player.getPosition() == data.id) {
            // A paused sound shows the pause drawable, a playing sound shows a rotating loading
            // image, and any other state falls back to the plain play icon with its animation
            // cleared.
            if (player.isPaused()) {
                AnimationUtil.clearAnimation(holder.playIcon);
                holder.playIcon.setImageResource(R.drawable.host_pause_in_track_item);
            } else if (player.isPlaying()) {
                holder.playIcon.setImageResource(R.drawable.music_feed_img_loading1);
                AnimationUtil.startLoadingRotate(context, holder.playIcon);
            } else {
                holder.playIcon.setImageResource(R.drawable.host_play_in_track_item);
                AnimationUtil.clearAnimation(holder.playIcon);
            }
        } else {
            holder.playIcon.setImageResource(R.drawable.host_play_in_track_item);
            AnimationUtil.clearAnimation(holder.playIcon);
        }
    }

    private void updateDownloadState(ItemViewHolder holder, BgSound data) {
        // Sounds that are not online need no download, so their rows show only the add-or-checked
        // icon, chosen by whether their id is in selectedSounds.
        if (!data.isOnlineMusic) {
            holder.addContainer.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.localTag.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            if (selectedSounds.containsKey(data.id)) {
                holder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
            } else {
                holder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
            }
            return;
        }

        BgMusicDownloadManager downloadManager = BgMusicDownloadManager.getInstance(context);
        holder.addContainer.setVisibility(View.VISIBLE);
        holder.selectCheckBox.setVisibility(View.GONE);
        // An online sound already fully downloaded takes type 1 and the local path from the
        // manager's completed record, so a later play or selection uses the stored file.
        if (downloadManager.getCompletedSounds().containsKey(data.id)) {
            data.type = 1;
            BgSound sound = downloadManager.getCompletedSounds().get(data.id);
            data.path = sound.path;
            holder.localTag.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.GONE);
            if (selectedSounds.containsKey(data.id)) {
                holder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
            } else {
                holder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
            }
        } else if (downloadManager.getDownloadingSounds().containsKey(data.id)) {
            data.type = 2;
            holder.localTag.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(R.drawable.music_btn_music_downloading);
            // 如果选择的是正在下载的音频，则更新进度；否则只是单纯的在下载队列中
            BgSound sound = downloadManager.getCurrentSound();
            // Only the sound the manager is downloading now has a live progress value, so other
            // queued sounds keep the progress already on the ring.
            if (sound != null && data.id == sound.id) {
                holder.downloadProgress.setProgress(sound.downloadProgress);
            }
        } else {
            // An online sound neither completed nor downloading also takes type 2 and shows the
            // plain add icon, with no local tag or progress.
            data.type = 2;
            holder.localTag.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
        }
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    private class ItemViewHolder extends BaseViewHolder {
        RelativeLayout coverContainer;
        ImageView playIcon;
        RelativeLayout addContainer;
        ImageView localTag;
        RoundImageView coverImage;
        TextView titleText;
        TextView durationText;
        TextView authorText;
        ImageView downloadIcon;
        CheckBox selectCheckBox;
        RoundProgressBar downloadProgress;

        public ItemViewHolder(View view) {
            coverContainer = (RelativeLayout) view.findViewById(R.id.music_rl_cover_container);
            addContainer = (RelativeLayout) view.findViewById(R.id.music_rl_add_container);
            playIcon = (ImageView) view.findViewById(R.id.music_iv_play);
            coverImage = (RoundImageView) view.findViewById(R.id.music_iv_cover);
            titleText = (TextView) view.findViewById(R.id.music_tilteTv);
            durationText = (TextView) view
                    .findViewById(R.id.music_durationTv);
            authorText = (TextView) view.findViewById(R.id.music_tv_author_name);

            downloadIcon = (ImageView) view.findViewById(R.id.music_downloadIv);
            selectCheckBox = (CheckBox) view
                    .findViewById(R.id.music_ib_download_select);
            downloadProgress = (RoundProgressBar) view
                    .findViewById(R.id.music_download_progressBar);
            localTag = (ImageView) view.findViewById(R.id.music_iv_local_tag);
        }
    }

    @Override
    public void onClick(View v, Object data, int position, BaseViewHolder viewHolder) {
        if (v == null || !(data instanceof BgSound)) return;

        int id = v.getId();
        final BgSound sound = (BgSound) data;
        // A tap on the cover plays or pauses; each branch logs a tracking event with its own item
        // id, "pause" or "play".
        if (id == R.id.music_rl_cover_container) {
            // 播放/暂停音频
            if (player == null) {
                player = BgMusicPlayer.getInstance(context);
            }
            // pause() is called only when this exact sound is the one the player holds and is
            // paused; any other case, including a different sound or a playing one, calls
            // play(sound).
            if (player.getPosition() == sound.id && player.isPaused()) {
                player.pause();
                new UserTracking(5556, "添加配乐", "button").setSrcModule("分类TAB").setItemId("pause").setBackgroundId(sound.id + "").setCategoryName("搜索").setSrcChannel(srcChannel == null ? "" : srcChannel).statIting("pageClick");
            } else {
                player.play(sound);
                new UserTracking(5556, "添加配乐", "button").setSrcModule("分类TAB").setItemId("play").setBackgroundId(sound.id + "").setCategoryName("搜索").setSrcChannel(srcChannel == null ? "" : srcChannel).statIting("pageClick");
            }
        } else if (id == R.id.music_downloadIv) {
            // 下载并选择音频或选中本地音频
            if (sound.isOnlineMusic) {
                BgMusicDownloadManager downloadManager = BgMusicDownloadManager.getInstance(context.getApplicationContext());
                if (!downloadManager.getDownloadingSounds().containsKey(sound.id)) {
                    if (downloadManager.getCompletedSounds().containsKey(sound.id)) {
                        // Tapping a selected sound removes it; tapping an unselected one first
                        // clears older selections in single-select mode, then adds it, and the
                        // icon on the tapped view is switched at once without a full refresh.
                        if (selectedSounds.containsKey(sound.id)) {
                            selectedSounds.remove(sound.id);
                            ((ImageView) v).setImageResource(R.drawable.music_btn_background_music_add);
                            trackSelectChange(false, sound.id);
                        } else {
                            if (!multiSelect) {
                                clearSelection();
                            }
                            selectedSounds.put(sound.id, sound);
                            ((ImageView) v).setImageResource(R.drawable.music_cb_checked);
                            trackSelectChange(true, sound.id);
                        }
                    } else {
                        startDownload(sound);
                    }
                }
            } else {
                // Local sounds skip the download checks and toggle selection directly, with the
                // same single-select rule.
                if (selectedSounds.containsKey(sound.id)) {
                    selectedSounds.remove(sound.id);
                    ((ImageView) v).setImageResource(R.drawable.music_btn_background_music_add);
                    trackSelectChange(false, sound.id);
                } else {
                    if (!multiSelect) {
                        clearSelection();
                    }
                    selectedSounds.put(sound.id, sound);
                    ((ImageView) v).setImageResource(R.drawable.music_cb_checked);
                    trackSelectChange(true, sound.id);
                }
            }

            // The listener is told after every tap on the download icon, even when the tap only
            // started a download or did nothing because a download is running.
            if (dataChangeListener != null) {
                dataChangeListener.onMusicSelectedChange();
            }
        }
    }

    public void setDataChangeListener(BgMusicAdapter.IDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Needs an Activity context because the confirmation dialog is built on it; with any other
     * context nothing is downloaded, and debug builds show a toast.
     */
    private void startDownload(final BgSound sound) {
        if (!(context instanceof Activity)) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showDebugFailToast("请传入Activity的上下文环境！");
            }
            return;
        }
        int netType = NetworkUtils.getNetType(BaseApplication.getMyApplicationContext());
        // Type 1 downloads and selects at once. Type 0 does the same only if a free-flow package
        // is ordered, and otherwise asks for confirmation first. Type -1 shows a network-error
        // toast, and any other value does nothing.
        switch (netType) {
            case 1:
                BgMusicDownloadManager.getInstance(context.getApplicationContext()).download(sound);
                if (!multiSelect) {
                    clearSelection();
                }
                // The sound is put in selectedSounds as soon as the download starts, so it counts
                // as selected while still downloading.
                selectedSounds.put(sound.id, sound);
                trackSelectChange(true, sound.id);
                break;
            case 0:
                boolean isOrderFlowPackage = FreeFlowServiceUtil.getFreeFlowService().isOrderFlowPackage();
                if (isOrderFlowPackage) {
                    BgMusicDownloadManager.getInstance(context.getApplicationContext()).download(sound);
                    if (!multiSelect) {
                        clearSelection();
                    }
                    selectedSounds.put(sound.id, sound);
                    trackSelectChange(true, sound.id);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.music_layout_downloading_exit, null);
                    // The dialog gets this adapter and the sound, and handles both the cancel and
                    // the OK button as their click listener.
                    SearchMusicDialog bindMobileDownloadDialog = new SearchMusicDialog(this, (Activity) context, layout, Gravity.CENTER, sound);
                    layout.findViewById(R.id.music_cancel).setOnClickListener(
                            bindMobileDownloadDialog);
                    layout.findViewById(R.id.music_ok).setOnClickListener(
                            bindMobileDownloadDialog);
                    TextView msgTv = (TextView) layout.findViewById(R.id.music_title);
                    TextView tipTv = (TextView) layout.findViewById(R.id.music_message);
                    String message = "当前不是在 WiFi 环境下，本次下载需要耗费一定流量，是否确定下载?";
                    msgTv.setText(message);
                    tipTv.setVisibility(View.GONE);
                    bindMobileDownloadDialog.show();
                    // Tracking data is bound to each button: the sound for OK and an empty string
                    // for cancel.
                    AutoTraceHelper.bindData(layout.findViewById(R.id.music_cancel), (Object) "");
                    AutoTraceHelper.bindData(layout.findViewById(R.id.music_ok), sound);
                }
                break;
            case -1:
                CustomToast.showFailToast(context.getResources().getString(
                        R.string.music_network_status_abnormal));
                break;
        }
    }

    /**
     * Clears only when a listener is set and the map holds at least one entry, then refreshes
     * every row so the old checked icons are redrawn; with no listener set, earlier selections are
     * kept even in single-select mode.
     */
    final void clearSelection() {
        if (dataChangeListener != null && selectedSounds != null && selectedSounds.size() > 0) {
            selectedSounds.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Logs a select or unselect event for the given sound id, with the same module, category and
     * channel fields as the play and pause events but a different event number.
     */
    void trackSelectChange(boolean isSelect, long id) {
        new UserTracking(5555, "添加配乐", "button").setItemId(isSelect ? "select" : "unselect").setBackgroundId(id + "").setCategoryName("搜索").setSrcChannel(srcChannel != null ? srcChannel : "").setSrcModule("分类TAB").statIting("pageClick");
    }
}

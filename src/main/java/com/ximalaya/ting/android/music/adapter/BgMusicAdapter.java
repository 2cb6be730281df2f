/*
 * Backs a list of background-music rows, each showing a cover, title, author and duration, with a
 * play control on the cover and an add/select control. Selection is kept in a map of sound id to
 * sound that the caller passes in and the adapter edits in place. In downloadable mode a sound
 * must be known to BgMusicDownloadManager as completed before a tap can toggle it, and
 * downloadSound selects a sound the moment its download starts on WiFi or with a flow package. A
 * separate select mode shows checkboxes that build a batch list for download. Play state comes
 * from the shared BgMusicPlayer, and IDataChangeListener hears of both kinds of selection change.
 */
package com.ximalaya.ting.android.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BgMusicAdapter extends HolderAdapter<BgSound> {
    /**
     * When false, adding a sound first empties selectedMusics (only if a listener is set), leaving
     * just that sound selected; when true, selections accumulate.
     */
    boolean singleSelect;

    /**
     * Keyed by sound id; the map object the caller gave is mutated by clicks and downloads, so the
     * caller sees each change. It must be non-null before any bind or add tap, since both call
     * containsKey on it.
     */
    Map<Long, BgSound> selectedMusics;// 用户准备下载或已经下载的音乐
    /**
     * Null until the first checkbox tap creates it, so getSelectedToDownload may return null.
     */
    private List<BgSound> selectedToDownload;// 批量下载时选中的音乐，下载状态的音乐不在其中
    /**
     * Fetched lazily from BgMusicPlayer.getInstance on the first bind or cover tap.
     */
    private BgMusicPlayer player;

    /**
     * True routes taps through the download manager's downloading and completed maps; false lets
     * any sound be selected directly.
     */
    private boolean downloadable;// 是否可下载

    /**
     * Batch-download mode: hides the add control and shows checkboxes on rows not yet downloading
     * or downloaded; setSelectMode redraws every row.
     */
    private boolean selectMode;

    private String srcChannel;
    private BgMusicCategory category;

    /**
     * Also gates clearSelectedMusics: with no listener set, selections are never cleared, so in
     * non-single mode they add up.
     */
    IDataChangeListener dataChangeListener;

    /**
     * category supplies the tracked category name and currentTab the tracked source channel; both
     * fall back to an empty string when null.
     */
    public BgMusicAdapter(Context ctx, List<BgSound> list, boolean downloadable, Map<Long, BgSound> selectedMusics, boolean singleSelect, BgMusicCategory category, String currentTab) {
        super(ctx, list);
        this.context = ctx;
        layoutInflater = LayoutInflater.from(ctx);
        this.selectedMusics = selectedMusics;
        this.downloadable = downloadable;
        this.singleSelect = singleSelect;

        this.category = category;
        this.srcChannel = currentTab;
    }

    public void setDataChangeListener(IDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Swaps the list contents in place without notifying; the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void replaceSounds(List<BgSound> soundList) {
        listData.clear();
        listData.addAll(soundList);
    }

    /**
     * Appends without notifying, like replaceSounds.
     */
    public void addSounds(List<BgSound> soundList) {
        listData.addAll(soundList);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_item_bg_music;
    }

    /**
     * Replaces the map reference rather than its contents, then redraws, so later clicks edit the
     * new map.
     */
    public void setSelectedMusics(Map<Long, BgSound> selectedMusics) {
        this.selectedMusics = selectedMusics;
        notifyDataSetChanged();
    }

    public List<BgSound> getSelectedToDownload() {
        return selectedToDownload;
    }

    public List<BgSound> getSoundList() {
        return listData;
    }

    @Override
    public ItemHolder buildHolder(View convertView) {
        return new ItemHolder(convertView);
    }

    /**
     * Empties the batch list but keeps the object; does nothing while it is still null. Rows are
     * not redrawn.
     */
    public void clearSelectedToDownload() {
        if (selectedToDownload != null && selectedToDownload.size() != 0) {
            selectedToDownload.clear();
        }
    }

    /**
     * 清除已经选中的音乐
     */
    final void clearSelectedMusics() {
        // Clears only when a listener is set and the map is non-empty, then redraws every row so
        // their checked icons fall back to the add icon.
        if (dataChangeListener != null && selectedMusics != null && selectedMusics.size() > 0) {
            selectedMusics.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v, BgSound soundItem, int position, BaseViewHolder holder) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        int v_id = v.getId();
        // The cover tap controls playback, the add icon or row body changes selection, and the
        // checkbox toggles batch membership.
        if (v_id == R.id.music_rl_cover_container) {
            if (player == null) {
                player = BgMusicPlayer.getInstance(this.context);
            }

            // The player reports its current sound id through getPosition, so this compares sound
            // ids, not list positions.
            boolean isCurrent = player.getPosition() == soundItem.id;

            // Only the player's current sound in the paused state goes to pause(); every other
            // case, including a different sound, calls play with this item. Each path logs its own
            // click event.
            if (isCurrent && player.isPaused()) {
                player.pause();

                new UserTracking(5556, "添加配乐", "button")
                        .setSrcModule("分类TAB")
                        .setItemId("pause")
                        .setBackgroundId(soundItem.id + "")
                        .setCategoryName(category == null ? "" : category.getName())
                        .setSrcChannel(srcChannel == null ? "" : srcChannel)
                        .statIting("pageClick");


            } else {
                player.play(soundItem);

                new UserTracking(5556, "添加配乐", "button")
                        .setSrcModule("分类TAB")
                        .setItemId("play")
                        .setBackgroundId(soundItem.id + "")
                        .setCategoryName(category == null ? "" : category.getName())
                        .setSrcChannel(srcChannel == null ? "" : srcChannel)
                        .statIting("pageClick");
            }
        } else if (v_id == R.id.music_downloadIv || v_id == R.id.music_wholeRl) {
            if (downloadable) {
                BgMusicDownloadManager downloadManager = BgMusicDownloadManager.getInstance(context.getApplicationContext());
                // 如果正在下载,则什么都不做
                boolean downloading = downloadManager.getDownloadingSounds().containsKey(soundItem.id);
                if (!downloading) {
                    boolean downloaded = downloadManager.getCompletedSounds().containsKey(soundItem.id);
                    if (downloaded) { // 已经下载，可以点击选择或取消选择
                        // Toggle: a selected sound is removed and shows the add icon; otherwise it
                        // is added, after clearing others when singleSelect is false, and shows
                        // the checked icon. Only this row's icon is set here, unless
                        // clearSelectedMusics redraws all rows.
                        if (selectedMusics.containsKey(soundItem.id)) {
                            selectedMusics.remove(soundItem.id);
                            itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
                            trackSelect(false, soundItem.id);
                        } else {
                            if (!singleSelect) {
                                clearSelectedMusics();
                            }
                            selectedMusics.put(soundItem.id, soundItem);
                            itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
                            trackSelect(true, soundItem.id);
                        }
                    } else { // 未下载，需要下载才能选择
                        // Depending on the network, downloadSound either selects the sound at once
                        // or shows a confirmation dialog.
                        downloadSound(soundItem);
                    }
                }
            } else {
                // Without downloads, any sound gets the same toggle that a downloaded sound gets
                // above.
                if (selectedMusics.containsKey(soundItem.id)) {
                    selectedMusics.remove(soundItem.id);
                    itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
                    trackSelect(false, soundItem.id);
                } else {
                    if (!singleSelect) {
                        clearSelectedMusics();
                    }
                    selectedMusics.put(soundItem.id, soundItem);
                    itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
                    trackSelect(true, soundItem.id);
                }
            }
            // Fires after every add-icon or row tap, even when a running download made the tap do
            // nothing.
            if (dataChangeListener != null) {
                dataChangeListener.onMusicSelectedChange();
            }
        } else if (v_id == R.id.music_ib_download_select) {
            if (selectedToDownload == null) {
                selectedToDownload = new ArrayList<>();
            }

            // Toggles membership: adds the sound when absent and removes it when present. The
            // CheckBox shows its own new check state, so the row is not redrawn here.
            if (selectedToDownload.size() == 0 || !selectedToDownload.contains(soundItem)) {
                selectedToDownload.add(soundItem);
            } else {
                selectedToDownload.remove(soundItem);
            }

            if (dataChangeListener != null) {
                dataChangeListener.onSelectToDownMusicChange();
            }
        }
    }

    /**
     * Logs a select or unselect event for the sound, with the category name and channel falling
     * back to empty strings when null.
     */
    void trackSelect(boolean selected, long backgroundId) {

        new UserTracking(5555, "添加配乐", "button")
                .setItemId(selected ? "select" : "unselect")
                .setBackgroundId(backgroundId + "")
                .setCategoryName(category == null ? "" : category.getName())
                .setSrcChannel(srcChannel == null ? "" : srcChannel)
                .setSrcModule("分类TAB")
                .statIting("pageClick");
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, BgSound bgSound, int position) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // Loads the cover from the sound's picture URL, with the default cover drawable as the
        // fallback image.
        ImageManager.from(context).displayImage(itemHolder.coverImage, bgSound.musicPic, R.drawable.music_bg_music_default_cover);
        itemHolder.durationText.setText(bgSound.getFormateDuration() + "");
        itemHolder.titleText.setText(bgSound.showTitle);
        itemHolder.authorText.setText(bgSound.author);
        // Both refreshes read the player and download manager on every bind, so
        // notifyDataSetChanged is what brings rows up to date with playback and download progress.
        updatePlayIcon(itemHolder, bgSound);
        updateItemState(itemHolder, bgSound);

        // All four targets share onClick, which branches on the view id.
        setClickListener(itemHolder.wholeRl, bgSound, position, itemHolder);
        setClickListener(itemHolder.downloadIcon, bgSound, position, itemHolder);
        setClickListener(itemHolder.selectBox, bgSound, position, itemHolder);
        setClickListener(itemHolder.coverContainer, bgSound, position, itemHolder);
    }

    private void updateItemState(ItemHolder itemHolder, BgSound bgSound) {
        // Not downloadable: the add icon only mirrors selectedMusics, and the checkbox and local
        // tag stay hidden.
        if (!downloadable) {
            itemHolder.addContainer.setVisibility(View.VISIBLE);
            itemHolder.selectBox.setVisibility(View.GONE);
            itemHolder.localTag.setVisibility(View.GONE);

            if (selectedMusics.containsKey(bgSound.id)) {
                itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
            } else {
                itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
            }
        } else {
            BgMusicDownloadManager downloadManager = BgMusicDownloadManager.getInstance(context);
            if (selectMode) {
                itemHolder.addContainer.setVisibility(View.GONE);
                // A sound already downloading or downloaded can't be batch-selected, so its
                // checkbox is hidden; other sounds show it checked when they are in
                // selectedToDownload.
                if (downloadManager.getDownloadingSounds().containsKey(bgSound.id)
                        || downloadManager.getCompletedSounds().containsKey(bgSound.id)) {
                    itemHolder.selectBox.setVisibility(View.GONE);
                } else {
                    itemHolder.selectBox.setVisibility(View.VISIBLE);
                    itemHolder.selectBox.setClickable(true);
                    itemHolder.selectBox.setButtonDrawable(R.drawable.music_checkbox_btn);
                    if (selectedToDownload != null && selectedToDownload.contains(bgSound)) {
                        itemHolder.selectBox.setChecked(true);
                    } else {
                        itemHolder.selectBox.setChecked(false);
                    }
                }
            } else {
                itemHolder.addContainer.setVisibility(View.VISIBLE);
                itemHolder.selectBox.setVisibility(View.GONE);
                boolean downloaded = downloadManager.getCompletedSounds().containsKey(bgSound.id);
                if (downloaded) { // 已下载状态，添加已下载标签
                    // Binding also writes to the shared model objects: a downloaded sound gets
                    // type 1 and the local path from the manager's completed entry, and any other
                    // sound gets type 2.
                    bgSound.type = 1;
                    bgSound.path = ((BgSound) downloadManager.getCompletedSounds().get(bgSound.id)).path;
                    itemHolder.localTag.setVisibility(View.VISIBLE);
                    itemHolder.progressBar.setVisibility(View.GONE);
                    if (selectedMusics.containsKey(bgSound.id)) {
                        itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
                    } else {
                        itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
                    }
                } else {
                    boolean downloading = downloadManager.getDownloadingSounds().containsKey(bgSound.id);
                    if (downloading) { // 下载状态显示下载进度条，隐藏其他状态
                        bgSound.type = 2;
                        itemHolder.localTag.setVisibility(View.GONE);
                        itemHolder.progressBar.setVisibility(View.VISIBLE);
                        itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_music_downloading);
                        BgSound currentSound = downloadManager.getCurrentSound();
                        // Progress is set only on the row of the manager's current sound; other
                        // downloading rows show the bar without its value being updated.
                        if (currentSound != null && bgSound.id == currentSound.id) {
                            itemHolder.progressBar.setProgress(currentSound.downloadProgress);
                        }
                    } else {
                        bgSound.type = 2;
                        itemHolder.localTag.setVisibility(View.GONE);
                        itemHolder.progressBar.setVisibility(View.GONE);
                        itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
                    }
                }
            }
        }
    }

    /**
     * For the player's current sound, paused shows the pause image, playing shows a rotating
     * loading image, and anything else shows the play image. Every other sound shows the still
     * play image.
     */
    private void updatePlayIcon(ItemHolder itemHolder, BgSound bgSound) {
        if (player == null) {
            player = BgMusicPlayer.getInstance(context);
        }

        if (player.getPosition() == bgSound.id) {
            if (player.isPaused()) {
                AnimationUtil.clearAnimation(itemHolder.playIcon);
                itemHolder.playIcon.setImageResource(R.drawable.host_pause_in_track_item);
            } else {
                if (player.isPlaying()) {
                    itemHolder.playIcon.setImageResource(R.drawable.music_feed_img_loading1);
                    AnimationUtil.startLoadingRotate(context, itemHolder.playIcon);
                } else {
                    itemHolder.playIcon.setImageResource(R.drawable.host_play_in_track_item);
                    AnimationUtil.clearAnimation(itemHolder.playIcon);
                }
            }

        } else {
            itemHolder.playIcon.setImageResource(R.drawable.host_play_in_track_item);
            AnimationUtil.clearAnimation(itemHolder.playIcon);
        }
    }


    /**
     * Needs an Activity context because the mobile-data path casts it to Activity for the dialog.
     * With any other context it returns without doing anything, showing a toast only in debug
     * builds.
     */
    private void downloadSound(final BgSound bgSound) {
        if (!(context instanceof Activity)) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showDebugFailToast("请传入Activity的上下文环境！");
            }
            return;
        }
        // Network type -1 shows the network-error toast, 1 and 0 are handled below, and any other
        // value does nothing.
        int networkType = NetworkUtils.getNetType(BaseApplication.getMyApplicationContext());
        //有网络
        if (networkType != -1) {
            //免费流量使用免费资源，否则提示用户耗费流量；如果是WiFi环境忽略此条件
            if (networkType == 1) {
                // WiFi环境直接下载
                BgMusicDownloadManager.getInstance(context.getApplicationContext()).download(bgSound);
                // The sound is selected when its download starts, not when it finishes, so it sits
                // in selectedMusics while still downloading.
                if (!singleSelect) {
                    clearSelectedMusics();
                }
                selectedMusics.put(bgSound.id, bgSound);
                trackSelect(true, bgSound.id);
            } else if (networkType == 0) {
                // Without a flow package, the download waits on the dialog, which receives this
                // adapter and the sound; nothing is selected here.
                if (FreeFlowServiceUtil.getFreeFlowService().isOrderFlowPackage()) {
                    // 订购了流量包，直接下载
                    BgMusicDownloadManager.getInstance(context.getApplicationContext()).download(bgSound);
                    if (!singleSelect) {
                        clearSelectedMusics();
                    }
                    selectedMusics.put(bgSound.id, bgSound);
                    trackSelect(true, bgSound.id);
                } else {
                    // 未订购流量包时，弹出提示框
                    ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.music_layout_downloading_exit, null);
                    final BgMusicDialog dialog = new BgMusicDialog(this, (Activity) context, group, Gravity.CENTER, bgSound);
                    // The dialog itself is the click listener for both buttons.
                    View.OnClickListener clickListener = dialog;
                    group.findViewById(R.id.music_cancel).setOnClickListener(clickListener);
                    group.findViewById(R.id.music_ok).setOnClickListener(clickListener);

                    TextView msgTextView = group.findViewById(R.id.music_title);
                    TextView contentTv = group.findViewById(R.id.music_message);

                    // Only the title view carries the warning; the message view is hidden.
                    msgTextView.setText("当前不是在 WiFi 环境下，本次下载需要耗费一定流量，是否确定下载?");
                    contentTv.setVisibility(View.GONE);

                    dialog.show();
                    AutoTraceHelper.bindData(group.findViewById(R.id.music_cancel), (Object) "");
                    AutoTraceHelper.bindData(group.findViewById(R.id.music_ok), bgSound);
                }
            }
        } else {
            CustomToast.showFailToast(context.getResources().getString(R.string.music_network_status_abnormal));
        }
    }

    /**
     * Looks up each row view once by id so that binds and clicks can reuse them.
     */
    private class ItemHolder extends BaseViewHolder {

        /**
         * Row body; a tap on it is handled the same as a tap on the add icon.
         */
        ViewGroup wholeRl;
        /**
         * 封面的容器
         */
        RelativeLayout coverContainer;

        /**
         * “添加”的容器
         */
        RelativeLayout addContainer;

        /**
         * 播放的图标
         */
        ImageView playIcon;
        /**
         * 封面图标
         */
        RoundImageView coverImage;
        /**
         * 标题
         */
        TextView titleText;
        /**
         * 时长
         */
        TextView durationText;
        /**
         * 作者
         */
        TextView authorText;
        /**
         * 下载的图标
         */
        ImageView downloadIcon;
        /**
         * 下载选择框
         */
        CheckBox selectBox;
        /**
         * 下载进度
         */
        RoundProgressBar progressBar;
        /**
         * 下载后的本地音乐标签
         */
        ImageView localTag;

        public ItemHolder(View itemView) {
            wholeRl = (ViewGroup) itemView.findViewById(R.id.music_wholeRl);

            coverContainer = itemView.findViewById(R.id.music_rl_cover_container);
            addContainer = itemView.findViewById(R.id.music_rl_add_container);

            playIcon = (ImageView) itemView.findViewById(R.id.music_iv_play);
            coverImage = (RoundImageView) itemView.findViewById(R.id.music_iv_cover);
            titleText = (TextView) itemView.findViewById(R.id.music_tilteTv);
            durationText = (TextView) itemView.findViewById(R.id.music_durationTv);
            authorText = (TextView) itemView.findViewById(R.id.music_tv_author_name);

            downloadIcon = (ImageView) itemView.findViewById(R.id.music_downloadIv);
            selectBox = (CheckBox) itemView.findViewById(R.id.music_ib_download_select);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.music_download_progressBar);
            localTag = (ImageView) itemView.findViewById(R.id.music_iv_local_tag);

        }
    }


    /**
     * onMusicSelectedChange follows add-icon or row taps; onSelectToDownMusicChange follows
     * checkbox taps.
     */
    public interface IDataChangeListener {
        void onMusicSelectedChange();

        void onSelectToDownMusicChange();
    }

}

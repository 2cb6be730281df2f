/*
 * Backs a list of sound-effect rows, each with an icon from a drawable resource, a title, a play
 * button and an add/select control. Playback goes through the shared EffectPlayerManager and
 * pauses BgMusicPlayer first. playingPosition remembers the last row whose play button was tapped,
 * and a full redraw lets updatePlayState show the pause icon only there while the manager reports
 * playing. Selection edits, in place, a caller-supplied map of sound id to sound, with no download
 * step.
 */
package com.ximalaya.ting.android.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;
import com.ximalaya.ting.android.music.playback.EffectPlayerManager;

import java.util.List;
import java.util.Map;

public class BgMusicEffectAdapter extends HolderAdapter<BgSound> {

    private Map<Long, BgSound> selectedMusics;// 用户准备下载或已经下载的音乐
    /**
     * -1 means no row has been tapped yet. It is set on each play tap, even when playSound ignores
     * a sound that has no path.
     */
    private int playingPosition = -1;
    /**
     * When false, adding a sound first clears the map (only if a listener is set).
     */
    private boolean singleSelect;

    private IDataChangeListener dataChangeListener;

    public BgMusicEffectAdapter(Context ctx, List<BgSound> list, Map<Long, BgSound> selectedMusics, boolean singleSelect) {
        super(ctx, list);
        this.context = ctx;

        layoutInflater = LayoutInflater.from(ctx);

        this.selectedMusics = selectedMusics;
        this.singleSelect = singleSelect;
    }

    public void setDataChangeListener(IDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Neither list method notifies; call notifyDataSetChanged afterwards.
     */
    public void replaceSounds(List<BgSound> soundList) {
        listData.clear();
        listData.addAll(soundList);
    }

    public void addSounds(List<BgSound> soundList) {
        listData.addAll(soundList);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_item_bg_effect;
    }

    /**
     * Replaces the map reference rather than its contents, then redraws.
     */
    public void setSelectedMusics(Map<Long, BgSound> selectedMusics) {
        this.selectedMusics = selectedMusics;
        notifyDataSetChanged();
    }

    @Override
    public EffectHolder buildHolder(View convertView) {
        return new EffectHolder(convertView);
    }

    @Override
    public void onClick(View v, BgSound entity, int position, BaseViewHolder holder) {
        if (!(holder instanceof EffectHolder)) {
            return;
        }

        EffectHolder itemHolder = (EffectHolder) holder;

        int v_id = v.getId();
        if (v_id == R.id.music_iv_play) {
            // Only the same row while the effect player is playing takes the pause path; any
            // other row starts its own file.
            if (EffectPlayerManager.getInstance().isPlaying() && playingPosition == position) {
                EffectPlayerManager.getInstance().pause();
            } else {
                playSound(entity);
            }

            // Recorded after either branch; every row is then redrawn so the row that was playing
            // before drops back to the play icon.
            playingPosition = position;

            notifyDataSetChanged();
        } else if (v_id == R.id.music_downloadIv || v_id == R.id.music_wholeRl) {
            // Toggles selection; only this row's icon changes unless clearSelectedMusics redraws
            // every row.
            if (selectedMusics.containsKey(entity.id)) {
                selectedMusics.remove(entity.id);
                itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
            } else {
                if (!singleSelect) {
                    clearSelectedMusics();
                }
                selectedMusics.put(entity.id, entity);
                itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
            }
            if (dataChangeListener != null) {
                dataChangeListener.onMusicSelectedChange();
            }
        }
    }

    /**
     * Does nothing when the sound is null or its path is null or empty. Otherwise it starts the
     * file through the manager and, after each start, sets a fresh completion listener holding
     * this adapter.
     */
    public void playSound(BgSound soundInfo) {
        if (soundInfo == null || TextUtils.isEmpty(soundInfo.path)) {
            return;
        }

        // 暂停播放器
        BgMusicPlayer.getInstance(this.context).pause();

        if (EffectPlayerManager.getInstance().isPlaying()) {
            EffectPlayerManager.getInstance().resume();
        }
        EffectPlayerManager.getInstance().pause();
        EffectPlayerManager.getInstance().playFile(soundInfo.path);
        EffectPlayerManager.getInstance().setCompletionListener(new BgEffectCompletionListener(this));
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, BgSound bgSound, int position) {
        if (!(holder instanceof EffectHolder)) {
            return;
        }

        EffectHolder itemHolder = (EffectHolder) holder;

        // imgId is a drawable resource id, not an image URL.
        itemHolder.icon.setImageResource(bgSound.imgId);
        itemHolder.title.setText(bgSound.showTitle);

        updatePlayState(itemHolder, position);

        updateSelectState(itemHolder, bgSound);

        setClickListener(itemHolder.wholeRl, bgSound, position, itemHolder);
        setClickListener(itemHolder.downloadIcon, bgSound, position, itemHolder);
        setClickListener(itemHolder.playButton, bgSound, position, itemHolder);
    }

    /**
     * Example: with playingPosition 2 and the manager playing, row 2 shows the pause icon and rows
     * 0, 1 and 3 show the play icon.
     */
    private void updatePlayState(EffectHolder itemHolder, int position) {
        if (playingPosition == position && EffectPlayerManager.getInstance().isPlaying()) {
            itemHolder.playButton.setImageResource(R.drawable.host_pause_in_track_item);
        } else {
            itemHolder.playButton.setImageResource(R.drawable.music_btn_list_play);
        }
    }

    private void updateSelectState(EffectHolder itemHolder, BgSound bgSound) {
        if (selectedMusics.containsKey(bgSound.id)) {
            itemHolder.downloadIcon.setImageResource(R.drawable.music_cb_checked);
        } else {
            itemHolder.downloadIcon.setImageResource(R.drawable.music_btn_background_music_add);
        }
    }

    private class EffectHolder extends BaseViewHolder {
        /**
         * 播放按钮
         */
        ImageView playButton;
        /**
         * 图标
         */
        ImageView icon;
        /**
         * 标题
         */
        TextView title;
        /**
         * 下载的图标
         */
        ImageView downloadIcon;

        ViewGroup wholeRl;

        public EffectHolder(View itemView) {
            playButton = (ImageView) itemView.findViewById(R.id.music_iv_play);
            icon = (ImageView) itemView.findViewById(R.id.music_iv_icon);
            title = (TextView) itemView.findViewById(R.id.music_effect_title);

            downloadIcon = (ImageView) itemView.findViewById(R.id.music_downloadIv);
            wholeRl = (ViewGroup) itemView.findViewById(R.id.music_wholeRl);
        }
    }


    /**
     * Clears only when a listener is set and the map is non-empty, then redraws all rows.
     */
    private void clearSelectedMusics() {
        if (dataChangeListener != null && selectedMusics != null && selectedMusics.size() > 0) {
            selectedMusics.clear();
            notifyDataSetChanged();
        }
    }

    public interface IDataChangeListener {
        void onMusicSelectedChange();

        void onSelectToDownMusicChange();
    }

}

/*
 * Shows a bottom-sheet mixing console for a KTV host, with a horizontal row of five sound-mix
 * presets and two seek bars for voice and background-music volume. A caller builds it with
 * newInstance, passing the preset, both volumes and an optional background, then sets an ICallback
 * and shows it. init reads those fields to set the seek bars and mark the chosen preset. Preset
 * views come from MixItemAdapter but are added straight into a LinearLayout, so a click reports
 * the index through the callback and rebuilds the whole row. A weak static reference tracks the
 * shown dialog between show and onDestroy.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.view.HorizontalScrollViewInSlideView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KtvLiveHostSoundMixConsoleDialogFragment extends LiveBaseDialogFragment {
    private static final String TAG = "ktvLiveHostSoundMixConsoleDialogFragment";

    /**
     * Preset type codes. initItems lists the presets in this same order, so a preset's list index
     * equals its type, and the click handler passes the index on as the type.
     */
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_RECORD_STUDIO = 1;
    public static final int TYPE_KTV = 2;
    public static final int TYPE_CONCERT = 3;
    public static final int TYPE_MINIONS = 4;

    /**
     * Weak static handle to the dialog being shown, set in show and dropped by clearInstance.
     * Because it is weak, it does not keep the fragment from being collected.
     */
    private static WeakReference<KtvLiveHostSoundMixConsoleDialogFragment> instance;


    /**
     * Receives dismiss, preset and volume events. It may stay null, and the calls made in this
     * class check for that.
     */
    ICallback callback;
    private MixItemAdapter adapter;
    /**
     * Preset index to mark as checked. newInstance sets it before init, and every item click
     * updates it.
     */
    public int selectedType;
    private List<MixItem> items = new ArrayList<>();
    private LinearLayout itemContainer;
    /**
     * Optional drawable from newInstance. init loads a white slide-layout resource only when this
     * is null.
     */
    private Drawable background;

    /**
     * Starting progress for the voice seek bar, assigned by newInstance and applied in
     * initSeekBars.
     */
    public int voiceVolume;

    private SeekBar voiceVolumeSeekBar;  // 人声大小对应的
    private SeekBar musicVolumeSeekBar;   // 背景音乐大小对应的
    /**
     * Package-visible so ScrollOffsetRunnable can scroll it once layout is done.
     */
    HorizontalScrollViewInSlideView scrollView;

    public KtvLiveHostSoundMixConsoleDialogFragment() {
        super(null);
    }

    static class MixItem {
        public int type;
        public String title;
        public int iconResId;

        public MixItem(int type, String title, int iconResId) {
            this.type = type;
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    /**
     * Starting progress for the background-music seek bar, applied in initSeekBars.
     */
    public int musicVolume;


    /**
     * Refills the shared items list in place with the five presets in type order. The adapter is
     * built on this same list reference.
     */
    private void initItems() {
        List<MixItem> list = new ArrayList<>();
        list.add(new MixItem(TYPE_ORIGINAL, "原声", R.drawable.live_img_mixing_normal));
        list.add(new MixItem(TYPE_RECORD_STUDIO, "录音棚", R.drawable.live_img_mixing_record_studio));
        list.add(new MixItem(TYPE_KTV, "KTV", R.drawable.live_img_mixing_ktv));
        list.add(new MixItem(TYPE_CONCERT, "现场演唱", R.drawable.live_img_mixing_concert));
        list.add(new MixItem(TYPE_MINIONS, "小黄人", R.drawable.live_img_voice_minions));
        items.clear();
        items.addAll(list);
    }


    /**
     * Must run after init has found both seek bars. Progress is set before the listeners are
     * attached, so the starting values are not reported as changes. Each listener receives this
     * fragment.
     */
    private void initSeekBars() {
        voiceVolumeSeekBar.setProgress(voiceVolume);
        musicVolumeSeekBar.setProgress(musicVolume);

        voiceVolumeSeekBar.setOnSeekBarChangeListener(new KtvVoiceVolumeSeekListener(this));
        musicVolumeSeekBar.setOnSeekBarChangeListener(new KtvMusicVolumeSeekListener(this));
    }

    /**
     * Clears the static handle only while it still points to a live fragment. If the referent is
     * already gone, the reference object is left as it is.
     */
    private void clearInstance() {
        if (instance != null && instance.get() != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    public DialogParams getCustomLayoutParams() {

        DialogParams params = new DialogParams();

        params.style = R.style.LiveTransparentDialog;
        params.windowAnimations = R.style.host_popup_window_from_bottom_animation;
        params.gravity = Gravity.BOTTOM;
        params.width = PadAdaptUtil.getMatchParentWidth(mActivity);
        params.height = BaseUtil.dp2px(getContext(), 270);

        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_ktv_host_sound_mix_console;
    }

    @Override
    public void load() {

    }

    @Override
    public void init() {
        if (background == null) {
            background = getResourcesSafe().getDrawable(R.drawable.live_common_bg_vertical_slide_layout_white);
        }
        if (getView() != null) {
            getView().setBackground(background);
        }


        scrollView = (HorizontalScrollViewInSlideView) findViewById(R.id.live_ktv_sroll);
        voiceVolumeSeekBar = (SeekBar) findViewById(R.id.live_voice_volumn_seek_bar);
        musicVolumeSeekBar =  (SeekBar) findViewById(R.id.live_bgmusic_volumn_seek_bar);
        initSeekBars();

        itemContainer = (LinearLayout) findViewById(R.id.live_ll_container);
        initItems();
        adapter = new MixItemAdapter(getContext(), items);
        adapter.setListData(items);
        adapter.setSelectedType(selectedType);

        addItemViews();
        // Posted rather than run directly, so the scroll happens after the row has been laid out
        // and has width to scroll.
        scrollView.post(new ScrollOffsetRunnable(this));

        ((TextView) findViewById(R.id.live_title)).setText("调音台");
        // The close view is only tagged for tracing here; no click listener is set on it in this
        // class.
        AutoTraceHelper.bindData(findViewById(R.id.live_close), (Object) "");
    }

    @Override
    public void onDestroy() {
        // The callback hears onDismiss before the item views are removed and the static handle is
        // cleared.
        if (callback != null) {
            callback.onDismiss();
        }
        itemContainer.removeAllViews();
        clearInstance();
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Registers this dialog as the current instance after showing it, replacing any earlier
        // live one.
        super.show(manager, tag);
        clearInstance();
        instance = new WeakReference<>(this);
    }

    private void addItemViews() {
        // Each item gets a 15dp margin on each side, and the same LayoutParams object is passed to
        // every item view.
        int space = BaseUtil.dp2px(getContext(), 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(space, 0, space, 0);
        for (int i = 0; i < items.size(); i++) {
            // A null convertView means no view is reused, so each pass builds views that reflect
            // the adapter's current selectedType.
            View itemView = adapter.getView(i, null, null);

            // 缩进
            lp.leftMargin = (i == 0 ? -space: space);
            // The left margin depends on the index: -space for index 0 and +space for the rest,
            // for example -15dp and then 15dp. ScrollOffsetRunnable later scrolls by the same
            // 15dp.
            itemView.setLayoutParams(lp);

            // One listener serves both the icon and the whole item, so a tap on either selects the
            // same index.
            MixItemClickListener listener = new MixItemClickListener(i);
            View targetView1 = itemView.findViewById(R.id.live_iv_sound_mix_avatar);
            targetView1.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
            itemContainer.addView(itemView);

            AutoTraceHelper.bindData(targetView1, new AutoTraceHelper.DataWrap(i, ""));
            AutoTraceHelper.bindData(itemView, new AutoTraceHelper.DataWrap(i, ""));
        }
    }

    class MixItemClickListener implements View.OnClickListener {
        private int position;

        public MixItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            selectItem(position);

            if (adapter != null) {
                adapter.setSelectedType(position);
            }
            selectedType = position;
            if (itemContainer != null) {
                itemContainer.removeAllViews();
            }


            addItemViews();
        }

    }

    /**
     * Stores the arguments in public fields that init reads later, so they must be set before the
     * dialog is shown.
     */
    public static KtvLiveHostSoundMixConsoleDialogFragment newInstance(int selectedType, int voiceVolume, int musicVolume, Drawable background) {
        KtvLiveHostSoundMixConsoleDialogFragment ktvLiveHostSoundMixConsoleDialogFragment = new KtvLiveHostSoundMixConsoleDialogFragment();
        ktvLiveHostSoundMixConsoleDialogFragment.selectedType = selectedType;
        ktvLiveHostSoundMixConsoleDialogFragment.voiceVolume = voiceVolume;
        ktvLiveHostSoundMixConsoleDialogFragment.musicVolume = musicVolume;
        ktvLiveHostSoundMixConsoleDialogFragment.background = background;
        return ktvLiveHostSoundMixConsoleDialogFragment;
    }


    /**
     * Updates selectedType and forwards the index to the callback as the preset type.
     */
    private void selectItem(int index) {
        this.selectedType = index;
        if (callback != null) {
            callback.onItemSelect(index);
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    static class MixItemAdapter extends HolderAdapter<MixItem> {
        /**
         * Position shown as checked. setSelectedType also notifies any AdapterView bound to this
         * adapter.
         */
        private int selectedType;
        // 设置选中的内容
        public void setSelectedType(int selectedType) {
            this.selectedType = selectedType;
            notifyDataSetChanged();
        }

        public MixItemAdapter(Context context, List<MixItem> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            MixItemViewHolder holder = new MixItemViewHolder();
            holder.avatar = convertView.findViewById(R.id.live_iv_sound_mix_avatar);
            holder.title = convertView.findViewById(R.id.live_tv_sound_mix_title);
            holder.checkedIcon = convertView.findViewById(R.id.live_iv_sound_mix_checked);
            return holder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_ktv_sound_mix;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, MixItem data, int position) {
            if (!(holder instanceof MixItemViewHolder)) {
                return;
            }
            MixItemViewHolder h = (MixItemViewHolder) holder;
            h.avatar.setImageResource(data.iconResId);
            h.title.setText(data.title);
            // Only the item whose position equals selectedType shows the checked icon; every other
            // item hides it with GONE.
            h.checkedIcon.setVisibility(position == selectedType ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view, MixItem data, int position, BaseViewHolder holder) {

        }

        class MixItemViewHolder extends BaseViewHolder {
            ImageView checkedIcon;
            ImageView avatar;
            TextView title;
        }
    }

    /**
     * Host-side events: dismissal, preset choice, vocal filter choice and the two volume values.
     */
    public interface ICallback {
        void onDismiss();
        void onItemSelect(int type);
        void onVocalFilterSelect(VocalFilter filter);
        void onVoiceVolumeChanged(int value);
        void onMusicVolumeChanged(int value);
    }

}

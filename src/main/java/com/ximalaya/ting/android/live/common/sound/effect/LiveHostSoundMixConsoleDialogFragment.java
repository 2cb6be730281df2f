/*
 * Shows a bottom-sheet mixing console for a live host, with a row of five sound-mix presets and a
 * loopback toggle. A caller creates it with newInstance, passing the starting loopback state, the
 * preset and an optional background, then sets an ICallback and shows it. init copies
 * initialLoopback into loopbackOn, marks the preset and draws the toggle. Preset views come from
 * MixItemAdapter but are added directly to a LinearLayout, so a click reports the index through
 * the callback and rebuilds the row to move the highlight. A weak static reference tracks the
 * shown dialog from show to onDestroy.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveHostSoundMixConsoleDialogFragment extends LiveBaseDialogFragment {
    private static final String TAG = "LiveHostSoundMixConsoleDialogFragment";

    /**
     * Preset type codes. initItems adds presets in this order, so each list index equals its type,
     * and clicks pass the index on as the type.
     */
    public static final int TYPE_ORIGINAL = 0;
    public static final int TYPE_RECORD_STUDIO = 1;
    public static final int TYPE_KTV = 2;
    public static final int TYPE_CONCERT = 3;
    public static final int TYPE_MINIONS = 4;

    /**
     * Weak static handle to the dialog being shown, set in show and cleared in onDestroy.
     */
    private static WeakReference<LiveHostSoundMixConsoleDialogFragment> instance;


    /**
     * Loopback state handed in by newInstance. init copies it into loopbackOn, so each init starts
     * from this value.
     */
    public boolean initialLoopback;
    /**
     * Current toggle state, drawn by initLoopbackButton. It is package-visible, so other code in
     * this package can read or change it.
     */
    boolean loopbackOn;
    /**
     * Receives dismiss, preset, filter and loopback events. It may be null, and the calls made
     * here check for that.
     */
    ICallback callback;
    private MixItemAdapter adapter;
    public int selectedType;
    private List<MixItem> items = new ArrayList<>();
    private LinearLayout itemContainer;
    private ImageView loopbackButton;
    /**
     * Optional drawable from newInstance. init loads a slide-layout resource only when this is
     * null.
     */
    private Drawable background;

    public LiveHostSoundMixConsoleDialogFragment() {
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
     * Refills the shared items list in place in type order. The adapter is constructed on this
     * same list.
     */
    private void initItems() {
        List<MixItem> list = new ArrayList<>();
        list.add(new MixItem(TYPE_ORIGINAL, "默认", R.drawable.live_img_mixing_normal));
        list.add(new MixItem(TYPE_RECORD_STUDIO, "录音棚", R.drawable.live_img_mixing_record_studio));
        list.add(new MixItem(TYPE_KTV, "KTV", R.drawable.live_img_mixing_ktv));
        list.add(new MixItem(TYPE_CONCERT, "现场演唱", R.drawable.live_img_mixing_concert));
        list.add(new MixItem(TYPE_MINIONS, "小黄人", R.drawable.live_img_voice_minions));
        items.clear();
        items.addAll(list);
    }

    /**
     * Draws the current loopbackOn state first, then attaches a click listener that receives this
     * fragment. loopbackButton must already be found.
     */
    private void initLoopbackButton() {
        updateLoopbackButton(loopbackOn);
        loopbackButton.setOnClickListener(new LoopbackSwitchClickListener(this));
    }

    /**
     * Clears the static handle only while it still points to a live fragment.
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
        params.height = BaseUtil.dp2px(getContext(), 240);

        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_host_sound_mix_console;
    }

    @Override
    public void load() {

    }

    @Override
    public void init() {
        if (background == null) {
            background = getResourcesSafe().getDrawable(R.drawable.live_common_bg_vertical_slide);
        }
        if (getView() != null) {
            getView().setBackground(background);
        }

        loopbackOn = initialLoopback;

        itemContainer = (LinearLayout) findViewById(R.id.live_ll_container);
        initItems();
        adapter = new MixItemAdapter(getContext(), items);
        adapter.setListData(items);
        adapter.setSelectedType(selectedType);

        addItemViews();
        // Must be found before initLoopbackButton runs, because that method draws onto it.
        loopbackButton = (ImageView) findViewById(R.id.live_sb_loopback);
        initLoopbackButton();

        ((TextView) findViewById(R.id.live_title)).setText("调音台");
        // The close view gets a click listener holding this fragment and is also tagged for
        // tracing.
        findViewById(R.id.live_close).setOnClickListener(new DismissClickListener(this));
        AutoTraceHelper.bindData(findViewById(R.id.live_close), (Object) "");
        AutoTraceHelper.bindData((View) loopbackButton, (Object) "");
    }

    @Override
    public void onDestroy() {
        // The callback hears onDismiss before the static handle is cleared and the base class
        // tears down.
        if (callback != null) {
            callback.onDismiss();
        }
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
        // Every item gets a 20dp margin on each side through one shared LayoutParams object, with
        // no special indent for the first item.
        int space = BaseUtil.dp2px(getContext(), 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(space, 0, space, 0);
        for (int i = 0; i < items.size(); i++) {
            // A null convertView means each pass builds fresh views that reflect the adapter's
            // current selectedType.
            View itemView = adapter.getView(i, null, null);
            itemView.setLayoutParams(lp);

            // The same listener goes on the icon and on the whole item, so a tap on either selects
            // that index.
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
     * Fills public fields that init reads later. initialLoopback only takes effect when init
     * copies it into loopbackOn.
     */
    public static LiveHostSoundMixConsoleDialogFragment newInstance(boolean loopbackOn, int selectedType, Drawable background) {
        LiveHostSoundMixConsoleDialogFragment liveHostSoundMixConsoleDialogFragment = new LiveHostSoundMixConsoleDialogFragment();
        liveHostSoundMixConsoleDialogFragment.initialLoopback = loopbackOn;
        liveHostSoundMixConsoleDialogFragment.selectedType = selectedType;
        liveHostSoundMixConsoleDialogFragment.background = background;
        return liveHostSoundMixConsoleDialogFragment;
    }

    /**
     * Swaps between the open and close images. It returns without change when canUpdateUi is false
     * or getResourcesSafe returns null.
     */
    protected void updateLoopbackButton(boolean on) {
        if (!canUpdateUi() || getResourcesSafe() == null) {
            return;
        }
        if (on) {
            loopbackButton.setImageDrawable(getResourcesSafe().getDrawable(R.drawable.live_btn_loopback_open));
        } else {
            loopbackButton.setImageDrawable(getResourcesSafe().getDrawable(R.drawable.live_btn_loopback_close));
        }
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
         * Position drawn as selected. setSelectedType also notifies any AdapterView bound to this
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
            return holder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_sound_mix;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, MixItem data, int position) {
            if (!(holder instanceof MixItemViewHolder)) {
                return;
            }
            MixItemViewHolder h = (MixItemViewHolder) holder;
            h.avatar.setImageResource(data.iconResId);
            h.title.setText(data.title);
            // The selected title uses live_white and is marked selected; the others use
            // live_color_white_60 and are unselected. Both branches set the same background
            // drawable, so the difference comes from the text color and the selected flag.
            if (position == selectedType) {
                h.title.setTextColor(context.getResources().getColor(R.color.live_white));
                h.title.setSelected(true);
                h.title.setBackground(context.getResources().getDrawable(R.drawable.live_bg_item_sound_mix));
            } else {
                h.title.setTextColor(context.getResources().getColor(R.color.live_color_white_60));
                h.title.setSelected(false);
                h.title.setBackground(context.getResources().getDrawable(R.drawable.live_bg_item_sound_mix));
            }
        }

        @Override
        public void onClick(View view, MixItem data, int position, BaseViewHolder holder) {

        }

        class MixItemViewHolder extends BaseViewHolder {
            ImageView avatar;
            TextView title;
        }
    }

    /**
     * Host-side events: dismissal, preset choice, vocal filter choice and loopback changes.
     */
    public interface ICallback {
        void onDismiss();
        void onItemSelect(int type);
        void onVocalFilterSelect(VocalFilter filter);
        void onEnableLoopbackChanged(boolean on);
    }

}

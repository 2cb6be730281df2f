/*
 * Bottom sheet dialog that shows a grid of sound effects. newInstance stores an optional
 * background, and init applies it, or a default white drawable if none was given. init also sets
 * the title and builds a four-column list with refresh turned off, whose adapter also handles item
 * clicks. The adapter is released on both dismiss and destroy, and load does nothing.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.sound.effect.adapter.SoundEffectAdapter;

public class KtvLiveDjEffectDialogFragment extends LiveBaseDialogFragment {
    /**
     * Set by newInstance and may be null; init replaces a null with the default drawable before
     * using it.
     */
    protected Drawable backgroundDrawable;
    private SoundEffectAdapter adapter;
    private PullToRefreshRecyclerView recyclerView;

    public static KtvLiveDjEffectDialogFragment newInstance(Drawable backgroundDrawable) {
        KtvLiveDjEffectDialogFragment dialogFragment = new KtvLiveDjEffectDialogFragment();
        dialogFragment.backgroundDrawable = backgroundDrawable;
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_ktv_dj_effect;
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams dialogParams = new LiveBaseDialogFragment.DialogParams();
        dialogParams.style = R.style.LiveTransparentDialog;
        dialogParams.windowAnimations = R.style.host_popup_window_from_bottom_animation;
        // The dialog is anchored at the bottom with a slide-up animation, takes the full usable
        // width from PadAdaptUtil and has a fixed height of 285dp.
        dialogParams.gravity = Gravity.BOTTOM;
        dialogParams.width = PadAdaptUtil.getMatchParentWidth(mActivity);
        dialogParams.height = BaseUtil.dp2px(this.getContext(), 285);
        return dialogParams;
    }

    @Override
    public void init() {
        if (backgroundDrawable == null) {
            backgroundDrawable = getResourcesSafe().getDrawable(R.drawable.live_common_bg_vertical_slide_layout_white);
        }
        // getView returns null when no content view exists yet, and then the background is not
        // applied.
        if (getView() != null) {
            getView().setBackground(backgroundDrawable);
        }
        TextView title = (TextView) findViewById(R.id.live_title);
        title.setText("播放音效");

        initViews();
    }

    @Override
    public void load() {

    }

    private void initViews() {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_list_view);
        // Pull to refresh is turned off, so the view serves only as a plain grid.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The same adapter acts as the item click listener, so taps are handled where the effects
        // are held.
        recyclerView.setOnItemClickListener(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dismiss and onDestroy release the adapter, so a dialog that is dismissed and later
        // destroyed calls release twice.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * The effects are played by the av engine's sound-effect player (see SoundEffectAdapter), which
     * mixes them into the published stream itself, so no samples are handed to the caller's aux mix.
     */
    public byte[] getMusicBuffer(int length) {
        return null;
    }

    /**
     * Subclasses can override this to supply a different effect adapter; initViews uses whatever
     * it returns both to display the effects and to handle clicks.
     */
    protected SoundEffectAdapter createAdapter() {
        return new SoundEffectAdapter(getContext());
    }
}

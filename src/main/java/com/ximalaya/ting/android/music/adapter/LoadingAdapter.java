/*
 * Fills a list with enough placeholder rows to cover the screen height and drives an endlessly
 * repeating animation across them. bindViewDatas gathers each row's light image into lightViews,
 * and the animator's update listener is built with this adapter. The animation runs from
 * startAnimation until stopAnimation.
 */
package com.ximalaya.ting.android.music.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.music.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LoadingAdapter extends HolderAdapter<Object> {
    /**
     * A set, so a recycled row whose light view is bound again is kept only once; it is never
     * emptied.
     */
    Set<ImageView> lightViews = new HashSet<>();
    private ValueAnimator animator;

    public LoadingAdapter(Context context) {
        super(context, new ArrayList<>());
        if (getListData() == null) {
            addListData(new ArrayList<>());
        }
        // One row per 110dp of screen height, plus one so the last row reaches past the bottom
        // edge. Example: 2400 px high at 3x density gives 2400 / 330 = 7, plus 1 = 8 rows.
        int count = (context.getResources().getDisplayMetrics().heightPixels / BaseUtil.dp2px(context, 110)) + 1;
        for (int i = 0; i < count; i++) {
            getListData().add(new Object());
        }

        int offset = BaseUtil.dp2px(context, 130);
        // Runs from 130dp left of the screen to 130dp + 200dp past its right edge. Example at 3x
        // density and 1080 px wide: from -390 to 2070, one pass every 2 seconds, repeated forever.
        animator = ValueAnimator.ofFloat(-offset, context.getResources().getDisplayMetrics().widthPixels + offset + BaseUtil.dp2px(context, 200));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000);
        animator.addUpdateListener(new LoadingTranslationListener(this));
    }

    @Override
    public void onClick(View v, Object entity, int position, BaseViewHolder holder) {

    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, Object o, int position) {
        LoadingHolder loadingHolder = (LoadingHolder) holder;
        lightViews.add(loadingHolder.lightView);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        return new LoadingAdapter.LoadingHolder(convertView);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_item_loading;
    }


    /**
     * end() jumps the animator to its end value and stops it.
     */
    public void stopAnimation() {
        animator.end();
    }

    public void startAnimation() {
        animator.start();
    }


    private static class LoadingHolder extends BaseViewHolder {
        private ImageView lightView;

        LoadingHolder(View itemView) {
            lightView = itemView.findViewById(R.id.music_iv_light);
        }
    }


}

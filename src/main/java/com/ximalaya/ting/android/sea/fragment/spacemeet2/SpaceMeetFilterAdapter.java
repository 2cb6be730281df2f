/*
 * Recycler adapter for filter chips that uses each model's defaultSelected flag as the selection
 * itself: bound rows show purple when the flag is set and grey otherwise, and clicks toggle it. In
 * single-select mode the adapter tracks one selectedModel, rebuilds it through syncSelection
 * whenever a list is set, and clears the old chip when another is chosen. In multi-select mode
 * flags toggle independently and nothing is tracked.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterModel;

import java.util.List;

public class SpaceMeetFilterAdapter extends HolderRecyclerAdapter<SpaceMeetFilterModel, SpaceMeetFilterAdapter.SpaceMeetFilterViewHolder> {

    /**
     * False by default, so the two-argument constructor gives single-select.
     */
    protected boolean multipleSelected;
    protected SpaceMeetFilterModel selectedModel;

    public SpaceMeetFilterAdapter(Context context, List<SpaceMeetFilterModel> data) {
        super(context, data);
        syncSelection();
    }

    /**
     * The flag is assigned before syncSelection because that method skips all tracking in
     * multi-select mode.
     */
    public SpaceMeetFilterAdapter(Context context, List<SpaceMeetFilterModel> data, boolean multipleSelected) {
        super(context, data);
        this.multipleSelected = multipleSelected;
        syncSelection();

    }

    /**
     * Only changes the mode; selectedModel is not rebuilt until the next setDataList, so callers
     * set the mode first.
     */
    public void setMultipleSelected(boolean multipleSelected) {
        this.multipleSelected = multipleSelected;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_item_space_filler_item, SpaceMeetFilterViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(SpaceMeetFilterViewHolder holder, SpaceMeetFilterModel data, int position) {
        GradientDrawable shape;
        holder.textView.setText(data.unitTitle);
        if (data.defaultSelected) {
            // Selected chips use the purple text color with the same color at 10% alpha as fill;
            // both shapes use a 30dp corner radius.
            holder.textView.setTextColor(Color.parseColor("#561EF4"));
            shape = DrawableBuilder.newShapeBuilder()
                    .color(AppColors.withAlpha(Color.parseColor("#561EF4"), 0.1f))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
        } else {
            holder.textView.setTextColor(Color.parseColor("#222222"));
            shape = DrawableBuilder.newShapeBuilder()
                    .color(Color.parseColor("#f0f0f0"))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 30)).build();
        }
        // Rebound on every bind so the click is tied to this holder's current position and model.
        setOnClickListener(holder.itemView, holder, position, data);

        holder.textView.setBackground(shape);
    }

    @Override
    public void setDataList(List<SpaceMeetFilterModel> dataList) {
        super.setDataList(dataList);
        syncSelection();
    }

    /**
     * If several models arrive marked selected, the last one wins and every earlier one is
     * cleared. A selection tracked from a previous list is dropped without changing its flag.
     */
    protected void syncSelection() {
        selectedModel = null;
        if (!multipleSelected) {
            // Example: flags [true, false, true] leave the first cleared and the third as
            // selectedModel.
            for (SpaceMeetFilterModel model : mDataList) {
                if (model.defaultSelected) {
                    if (selectedModel != null) {
                        selectedModel.defaultSelected = false;
                    }
                    selectedModel = model;
                }
            }
        }
    }

    @Override
    protected void onClick(View view, SpaceMeetFilterViewHolder holder, int position, SpaceMeetFilterModel data) {
        // In single-select mode, tapping the tracked chip while it is selected is ignored, so a
        // chosen chip cannot be deselected by tapping it again.
        if (!multipleSelected && selectedModel != null && selectedModel.equals(data) && data.defaultSelected) {
            return;
        }
        data.defaultSelected = !data.defaultSelected;
        if (!multipleSelected) {
            // Example: with A selected, tapping B sets B's flag, clears A's and makes B the
            // tracked model.
            if (selectedModel != null && !selectedModel.equals(data) && data.defaultSelected) {
                selectedModel.defaultSelected = false;
            }
            selectedModel = data;
        }
        // Refreshes the whole list because one tap can change two rows.
        notifyDataSetChanged();
    }

    public static class SpaceMeetFilterViewHolder extends SimpleViewHolder {

        public TextView textView;

        public SpaceMeetFilterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.sea_space_filter_content);
        }
    }

}

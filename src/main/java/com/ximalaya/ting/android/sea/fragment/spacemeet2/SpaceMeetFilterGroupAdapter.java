/*
 * Lists filter groups; each row shows its title above a three-column grid of chips run by a nested
 * SpaceMeetFilterAdapter. The nested adapter is created on the holder's first bind and then
 * reused. Later binds only switch its mode and data, so chip selection state lives in each group's
 * scopeUnits models.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroup;

import java.util.List;

public class SpaceMeetFilterGroupAdapter extends HolderRecyclerAdapter<SpaceMeetFilterGroup, SpaceMeetFilterGroupAdapter.SpaceMeetFilterGroupViewHolder> {
    public SpaceMeetFilterGroupAdapter(Context context, List<SpaceMeetFilterGroup> data) {
        super(context, data);
    }

    @Override
    protected void onClick(View view, SpaceMeetFilterGroupViewHolder holder, int position, SpaceMeetFilterGroup data) {

    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_item_space_meet_fillter_group, SpaceMeetFilterGroupViewHolder.class);

    }

    @Override
    protected void onBindDataToViewHolder(SpaceMeetFilterGroupViewHolder holder, SpaceMeetFilterGroup data, int position) {
        // A recycled holder keeps its nested adapter, layout manager and decoration, so they are
        // set up only once; adding the decoration again on each bind would stack bottom offsets.
        if (holder.scopeAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.contentView.setLayoutManager(layoutManager);
            holder.scopeAdapter = new SpaceMeetFilterAdapter(mContext, data.scopeUnits, data.multipleSelected);
            holder.contentView.addItemDecoration(new SpaceMeetGroupItemDecoration(this));
            holder.contentView.setAdapter(holder.scopeAdapter);
        } else {
            // The mode is set before the data because setDataList runs syncSelection, which reads
            // that mode.
            holder.scopeAdapter.setMultipleSelected(data.multipleSelected);
            holder.scopeAdapter.setDataList(data.scopeUnits);
        }
        holder.titleView.setText(data.scopeTitle);
    }

    public static class SpaceMeetFilterGroupViewHolder extends SimpleViewHolder {
        public TextView titleView;
        public RecyclerView contentView;

        /**
         * Null until the first bind; a non-null value marks the holder's grid as already set up.
         */
        public SpaceMeetFilterAdapter scopeAdapter;

        public SpaceMeetFilterGroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sea_space_filter_group_title);
            contentView = itemView.findViewById(R.id.sea_space_filter_group_content);
        }
    }

}

/*
 * RecyclerView adapter for rank rows backed by UGCRankModel. It registers two layouts and chooses
 * between them by position, so the first three rows use a separate layout. Both view types build
 * the same UGCRankHolder.
 */
package com.ximalaya.ting.android.live.conch.fragment.rank;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class UGCRankAdapter extends HolderRecyclerAdapter<UGCRankModel, UGCRankAdapter.UGCRankHolder> {

    public UGCRankAdapter(Context context, List<UGCRankModel> sourceDataList) {
        super(context, sourceDataList);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_ugc_room_rank_list, UGCRankHolder.class);
        // Both layouts need a live_ugc_room_rank_position view, since UGCRankHolder looks up that
        // id for either type.
        registerTypeAndHolderClazz(1, R.layout.live_layout_item_ugc_room_rank_list2, UGCRankHolder.class);
    }

    @Override
    protected void onClick(View view, UGCRankHolder holder, int position, UGCRankModel sourceData) {

    }

    @Override
    protected void onBindDataToViewHolder(UGCRankHolder holder, UGCRankModel item, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Positions are zero-based, so positions 0, 1 and 2 take type 1 and position 3 onward
        // takes type 0.
        if (position <= 2) {
            return 1;
        }
        return 0;
    }

    public static class UGCRankHolder extends SimpleViewHolder {

        public TextView position;

        public UGCRankHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.live_ugc_room_rank_position);
        }
    }
}

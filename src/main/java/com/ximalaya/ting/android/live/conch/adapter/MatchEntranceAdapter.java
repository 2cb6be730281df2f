/*
 * Adapter for match entrance icons sized to fit three across the screen. The item size is computed
 * once from the screen width. Each bind applies that size to the icon, loads iconUrl, registers
 * the row with the base adapter's click handling, and binds the entry to auto-tracing under
 * EntFastEntrance.
 */
package com.ximalaya.ting.android.live.conch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class MatchEntranceAdapter extends HolderRecyclerAdapter<ConchRoomListModel.MatchRoomEntrances, MatchEntranceAdapter.MatchEntranceHolder> {
    private int gap;
    private int itemWidth;
    private int itemHeight;


    public static class MatchEntranceHolder extends SimpleViewHolder {
        public ImageView iconImage;

        public MatchEntranceHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.live_iv_match);
        }
    }

    public MatchEntranceAdapter(Context context, List<ConchRoomListModel.MatchRoomEntrances> mDataList) {
        super(context, mDataList);
        gap = BaseUtil.dp2px(context, 16);
        // Three items share the width left after four 16dp gaps. Example: 1080px at 3x gives gap
        // 48, so (1080 - 192) / 3 = 296.
        itemWidth = (BaseUtil.getScreenWidth(context) - gap * 4) / 3;
        // Height keeps a 105:120 width-to-height ratio: 296*120/105f = 338.28, truncated to 338.
        itemHeight = (int) (itemWidth * 120 / 105f);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_match, MatchEntranceHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(MatchEntranceHolder holder, ConchRoomListModel.MatchRoomEntrances matchRoomEntrances, int position) {
        ViewGroup.LayoutParams layoutParams = holder.iconImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // Size is reapplied on every bind so recycled views always match the computed item size.
        holder.iconImage.setLayoutParams(layoutParams);
        DisplayUtil.obtainBuilder().imageView(holder.iconImage).url(matchRoomEntrances.iconUrl).load();

        // The whole row is registered with the base adapter's click handling, passing the position
        // and entry through.
        setOnClickListener(holder.itemView, holder, position, matchRoomEntrances);
        AutoTraceHelper.bindData(holder.itemView,"EntFastEntrance", matchRoomEntrances);
    }

    @Override
    protected void onClick(View view, MatchEntranceHolder holder, int position, ConchRoomListModel.MatchRoomEntrances matchRoomEntrances) {

    }
}

/*
 * Binds coin-box tasks to grid cells, each holding a cover image and a BoxTimerView. Every bind
 * gives the timer view the adapter's room id before its task data, and picks the cover URL from
 * the task's status. Clicks on cells do nothing here.
 */
package com.ximalaya.ting.android.main.coin.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.main.coin.BoxTimerView;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;

import java.util.List;

public class RoomCoinBoxAdapter extends HolderRecyclerAdapter<CoinBoxTask, RoomCoinBoxAdapter.CoinBoxHolder> {

    /**
     * Set once at construction and handed to every bound cell's timer view.
     */
    protected long mRoomId;

    public RoomCoinBoxAdapter(Context context, List<CoinBoxTask> list,long roomId) {
        super(context, list);
        mRoomId = roomId;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.main_layout_item_coin_box, CoinBoxHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(CoinBoxHolder holder, CoinBoxTask model, int position) {
        holder.mBoxTimerView.setRoomId(mRoomId);
        // Status 2 loads openIconUrl and any other status loads iconUrl. Because one of the two is
        // loaded on every bind, a recycled holder never keeps the previous task's cover.
        if(model.status == 2) {
            DisplayUtil.obtainBuilder()
                    .setTarget(holder.cover)
                    .setUrl(model.openIconUrl)
                    .display();
        } else {
            DisplayUtil.obtainBuilder()
                    .setTarget(holder.cover)
                    .setUrl(model.iconUrl)
                    .display();
        }
        // Called after setRoomId, so the timer view already holds the room id when it receives the
        // task.
        holder.mBoxTimerView.setData(model);
    }

    @Override
    protected void onClick(View view, CoinBoxHolder holder, int position, CoinBoxTask model) {

    }

    @NonNull
    @Override
    public CoinBoxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to the parent unchanged.
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class CoinBoxHolder extends SimpleViewHolder {

        protected BoxTimerView mBoxTimerView;
        protected ImageView cover;

        public CoinBoxHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) itemView.findViewById(R.id.main_coin_cover);
            // The view with this id must be a BoxTimerView; the cast fails otherwise.
            this.mBoxTimerView = (BoxTimerView) itemView.findViewById(R.id.main_coin_time_view);
        }
    }
}

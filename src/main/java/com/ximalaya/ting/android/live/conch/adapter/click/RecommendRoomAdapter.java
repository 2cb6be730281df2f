/*
 * RecyclerView adapter that draws each recommended room as a cover card with title, category and
 * user count. A room whose owner, category and cover are all null is drawn as a bare placeholder
 * card, with its overlays hidden. Holder lookups happen once in RecommendRoomHolder, and the bind
 * step only fills or hides those views.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.view.loading.AVLoadingIndicatorView;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;

import java.util.List;

/**
 * Uses a single view type; every row is bound through onBindDataToViewHolder with the holder built
 * from the registered layout.
 */
public class RecommendRoomAdapter extends HolderRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, RecommendRoomAdapter.RecommendRoomHolder> {
    public RecommendRoomAdapter(FragmentActivity mContext, List<ConchRoomListModel.PageRoomModel.Room> datas) {
        super(mContext, datas);
        this.mContext = mContext;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 is the only type registered, so every room is inflated from
        // live_layout_item_recommend_room into a RecommendRoomHolder.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_recommend_room, RecommendRoomHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(RecommendRoomHolder holder, ConchRoomListModel.PageRoomModel.Room data, int position) {
        // A null entry leaves the holder exactly as the recycler handed it over, including
        // anything from an earlier row.
        if (data == null) {
            return;
        }

        // All three fields must be null to count as empty; a room with only a cover URL, for
        // example, still takes the full branch below.
        if (data.ownerUserInfo == null && data.categoryName == null && data.coverUrl == null) {
            // empty room: show the placeholder only
            holder.coverImage.setImageResource(R.drawable.live_ic_no_room_place);
            holder.categoryText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.bottomBackground.setVisibility(View.GONE);
        } else {

            // The placeholder is set before the image request so that a recycled holder shows it,
            // not the previous room's cover, until the new image arrives.
            holder.coverImage.setImageResource(R.drawable.live_ic_no_room_place);
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.bottomBackground.setVisibility(View.VISIBLE);
            // Falls back to host_default_album_145 when the cover URL gives no image.
            DisplayUtil.obtainBuilder().setImageView(holder.coverImage).setUrl(data.coverUrl).setDefaultImage(R.drawable.host_default_album_145).display();

            // An empty or null title leaves the title view untouched.
            if (!TextUtils.isEmpty(data.title)) {
                holder.titleText.setText(data.title);
            }

            holder.categoryText.setText(data.categoryName);
            // String.valueOf turns the count into its decimal text, so 128 shows as "128".
            holder.countText.setText(String.valueOf(data.userCount));
        }
    }

    @Override
    protected void onClick(View view, RecommendRoomHolder holder, int position, ConchRoomListModel.PageRoomModel.Room data) {

    }


    /**
     * Caches the six views of one recommended-room card so binding needs no view lookups.
     */
    public static class RecommendRoomHolder extends SimpleViewHolder {
        public RoundImageView coverImage;
        public TextView titleText;
        public TextView countText;
        public TextView categoryText;
        public AVLoadingIndicatorView loadingView;
        public View bottomBackground;

        /**
         * Every lookup uses an id from live_layout_item_recommend_room; an id not present in that
         * layout gives a null field.
         */
        public RecommendRoomHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.live_home_item_cover_iv);
            titleText = itemView.findViewById(R.id.live_home_item_room_title_tv);
            countText = itemView.findViewById(R.id.live_home_item_room_count_tv);
            categoryText = itemView.findViewById(R.id.live_home_item_room_category_tv);
            loadingView = itemView.findViewById(R.id.live_home_item_room_loading_av);
            bottomBackground = itemView.findViewById(R.id.live_home_item_bottom_bg);
        }
    }

}

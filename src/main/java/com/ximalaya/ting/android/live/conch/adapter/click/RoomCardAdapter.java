/*
 * RecyclerView adapter that shows each room as a card with cover, title, category, user count and,
 * when known, the owner's nickname and avatar. The adapter registers one layout and holder type,
 * RoomCardHolder finds the views once, and the bind step fills them from one Room per row.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;

import java.util.List;

/**
 * Takes the same Room items as RecommendRoomAdapter but binds them to a card that also shows the
 * room owner.
 */
public class RoomCardAdapter extends HolderRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, RoomCardAdapter.RoomCardHolder> {
    public RoomCardAdapter(FragmentActivity mContext, List<ConchRoomListModel.PageRoomModel.Room> datas) {
        super(mContext, datas);
        this.mContext = mContext;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 is the only registered type, so every row uses live_layout_item_room.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_room, RoomCardHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(RoomCardHolder holder, ConchRoomListModel.PageRoomModel.Room data, int position) {
        // A null room leaves the recycled holder's views as they were.
        if (data == null) {
            return;
        }

        // The cover is requested with no placeholder reset; host_default_album_145 is used when
        // the URL gives no image.
        DisplayUtil.obtainBuilder().setImageView(holder.coverImage).setUrl(data.coverUrl).setDefaultImage(R.drawable.host_default_album_145).display();

        // An empty or null title leaves the previous text in place.
        if (!TextUtils.isEmpty(data.title)) {
            holder.titleText.setText(data.title);
        }

        holder.categoryText.setText(data.categoryName);
        // String.valueOf renders the count as decimal text, e.g. 7 becomes "7".
        holder.countText.setText(String.valueOf(data.userCount));

        PersonalInfo personalInfo = data.ownerUserInfo;
        // Owner name and avatar are filled only when the owner info exists; otherwise those two
        // views keep their current content.
        if (personalInfo != null) {
            holder.nameText.setText(personalInfo.nickname);

            DisplayUtil.obtainBuilder().setImageView(holder.avatarImage).setUrl(data.ownerUserInfo.avatar).setDefaultImage(R.drawable.host_default_album_145).display();
        }

    }

    @Override
    protected void onClick(View view, RoomCardHolder holder, int position, ConchRoomListModel.PageRoomModel.Room data) {

    }


    /**
     * Caches the six views of one room card; every lookup uses an id from live_layout_item_room.
     */
    public static class RoomCardHolder extends SimpleViewHolder {
        public RoundImageView coverImage;
        public RoundImageView avatarImage;
        public TextView titleText;
        public TextView countText;
        public TextView nameText;
        public TextView categoryText;

        public RoomCardHolder(View itemView) {
            super(itemView);

            coverImage = (RoundImageView) itemView.findViewById(R.id.live_home_item_cover_iv);
            avatarImage = (RoundImageView) itemView.findViewById(R.id.live_home_item_avatar_iv);
            titleText = (TextView) itemView.findViewById(R.id.live_home_item_room_title_tv);
            countText = (TextView) itemView.findViewById(R.id.live_home_item_room_count_tv);
            nameText = (TextView) itemView.findViewById(R.id.live_home_item_room_name_tv);
            categoryText = (TextView) itemView.findViewById(R.id.live_home_item_room_category_tv);
        }
    }
}

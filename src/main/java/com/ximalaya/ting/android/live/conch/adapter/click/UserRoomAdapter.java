/*
 * RecyclerView adapter that lists rooms through the user recommended for each: avatar, nickname,
 * room title, category and an age tag. The age tag's colour and icon follow the user's gender
 * code. The holder finds its views once and gives the age tag a rounded shape background, and the
 * bind step fills the views from one Room per row.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;

import java.util.List;

/**
 * Binds Room items by their recommendUserInfo instead of the room owner, so each row shows a
 * person first.
 */
public class UserRoomAdapter extends HolderRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, UserRoomAdapter.UserRoomHolder> {
    public UserRoomAdapter(FragmentActivity mContext, List<ConchRoomListModel.PageRoomModel.Room> datas) {
        super(mContext, datas);
        this.mContext = mContext;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 is the only registered type, so every row uses live_layout_item_users_room.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_users_room, UserRoomHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(UserRoomHolder holder, ConchRoomListModel.PageRoomModel.Room data, int position) {
        // A null room leaves the recycled holder unchanged.
        if (data == null) {
            return;
        }
        // recommendUserInfo must be non-null for any non-null room, since its fields are read
        // below with no check.
        PersonalInfo userInfo = data.recommendUserInfo;
        DisplayUtil.obtainBuilder().setImageView(holder.avatarImage).setUrl(userInfo.avatar).setDefaultImage(R.drawable.host_default_album_145).display();
        // An empty or null nickname leaves the previous nickname text in place.
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            holder.nickText.setText(userInfo.nickname);
        }

        holder.descText.setText(data.title);
        holder.categoryText.setText(data.categoryName);
        // The age is shown as plain decimal text, so an age of 25 shows as "25".
        holder.ageInfoText.setText(String.valueOf(userInfo.age));

        // gender icon and age text colour: 1 = male, 2 = female
        int genderIcon;
        if (userInfo.gender == 1) {
            genderIcon = R.drawable.host_ic_male_green;
            holder.ageInfoText.setTextColor(AppColors.SKY_BLUE);
        } else if (userInfo.gender == 2) {
            genderIcon = R.drawable.host_ic_female_red;
            holder.ageInfoText.setTextColor(AppColors.CORAL_PINK);
        } else {
            // Any code other than 1 or 2, such as 0, shows no icon and uses the same colour as
            // code 2.
            genderIcon = 0;
            holder.ageInfoText.setTextColor(AppColors.CORAL_PINK);
        }

        // With the compound-drawable methods, a resource id of 0 means no drawable, so for unknown
        // codes the left icon is cleared.
        holder.ageInfoText.setCompoundDrawablesWithIntrinsicBounds(genderIcon, 0, 0, 0);
    }

    @Override
    protected void onClick(View view, UserRoomHolder holder, int position, ConchRoomListModel.PageRoomModel.Room data) {

    }


    /**
     * Caches the views of one user row; stateIcon is looked up here but not set in the bind step.
     */
    public static class UserRoomHolder extends SimpleViewHolder {
        public View itemContainer;
        public RoundImageView avatarImage;
        public ImageView stateIcon;
        public TextView nickText;
        public TextView descText;
        public TextView ageInfoText;
        public TextView categoryText;

        public UserRoomHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.live_ugc_home_hot_user_avatar);
            stateIcon = itemView.findViewById(R.id.live_ugc_home_hot_user_state);
            nickText = itemView.findViewById(R.id.live_ugc_home_hot_user_nick);
            descText = itemView.findViewById(R.id.live_ugc_home_hot_user_des);
            ageInfoText = itemView.findViewById(R.id.live_ugc_home_hot_user_age_info);
            categoryText = itemView.findViewById(R.id.live_ugc_home_hot_user_category);

            // The shape is built only when the layout has the age view; a 100dp corner radius is
            // larger than half the height of any tag under 200dp tall, so its ends draw fully
            // round.
            if (ageInfoText != null) {
                GradientDrawable drawable = DrawableUtil.newShapeBuilder().setShape(GradientDrawable.RECTANGLE).setCornerRadius(
                        (float) BaseUtil.dp2px(itemView.getContext(), 100.0F)).build();
                ageInfoText.setBackground(drawable);
            }
        }
    }
}

/*
 * Binds Room entries into a RecyclerView, where each row shows the recommended user's avatar, an
 * animated state icon, the nickname, the room title, and the age with a gender icon. A single
 * cached NoContent object acts as a placeholder row. showEmpty replaces the list with it, and
 * getDataType and getItemViewType both map it to view type 1, whose layout is inflated but never
 * bound. removeNoContent takes that same object back out. The nested OnlineUserAvatarAdapter binds
 * plain avatar URL strings and treats footTag as a marker that shows a fixed default image.
 */
package com.ximalaya.ting.android.live.conch.fragment.home2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.ConchAnimationHelper;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;

import java.util.List;

/**
 * 处理热门用户
 */
public class UGCHomeHotUserAdapter extends MultiTypeRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, UGCHomeHotUserAdapter.HotUserViewHolder> {

    /**
     * Base unit for the state animation bounds, 15dp in pixels. At density 3 this is 45px, so the
     * icon rect becomes 90x45.
     */
    protected int iconSize = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 15);

    public UGCHomeHotUserAdapter(Context context, List<ConchRoomListModel.PageRoomModel.Room> dataList) {
        super(context, dataList);
    }

    protected OnlineUserAvatarAdapter avatarAdapter;

    /**
     * Both registered layouts use this holder class, so each lookup here may come from a layout
     * that lacks that view.
     */
    public static class HotUserViewHolder extends SimpleViewHolder {

        public View root;

        public RoundImageView avatar;

        public ImageView stateIcon;

        public TextView nickName;

        public TextView description;

        public TextView ageInfo;

        public HotUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.live_ugc_home_hot_user_avatar);
            stateIcon = itemView.findViewById(R.id.live_ugc_home_hot_user_state);
            nickName = itemView.findViewById(R.id.live_ugc_home_hot_user_nick);
            description = itemView.findViewById(R.id.live_ugc_home_hot_user_des);
            ageInfo = itemView.findViewById(R.id.live_ugc_home_hot_user_age_info);

            // The guard lets the holder be built from a layout without the age view, so no
            // background is applied there.
            if (ageInfo != null) {
                // A 100dp corner radius is larger than half the label's height, so the background
                // draws with fully rounded, pill-shaped ends.
                GradientDrawable bg = DrawableUtil.newShapeBuilder()
                        .setShape(GradientDrawable.RECTANGLE)
                        .setCornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 100))
                        .build();
                ageInfo.setBackground(bg);
            }
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 is a real user row and type 1 is the empty placeholder. Because both share one
        // holder class, binding must check the type before touching user fields.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_hot_user_list, HotUserViewHolder.class);
        registerTypeAndHolderClazz(1, R.layout.live_layout_item_hot_user_list_empty, HotUserViewHolder.class);
    }

    @Override
    public void setDataList(List<ConchRoomListModel.PageRoomModel.Room> dataList) {
        super.setDataList(dataList);
    }

    /**
     * Mutates the adapter's own list in place, so getDataList must return a modifiable list.
     * Afterwards the placeholder is the only row.
     */
    public void showEmpty() {
        getDataList().clear();
        getDataList().add(getNoContent());
        notifyDataSetChanged();
    }

    /**
     * Removes one element matching the cached placeholder via List.remove(Object). Pass
     * notify=false when a later call will refresh the list anyway.
     */
    public void removeNoContent(boolean notify) {
        getDataList().remove(getNoContent());
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Placeholder rows are forced to type 1. Every other row keeps whatever type the base adapter
     * assigns.
     */
    @Override
    public int getItemViewType(int position) {
        ConchRoomListModel.PageRoomModel.Room data = getDataList().get(position);
        if (data instanceof NoContent) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void onBindDataToViewHolder(HotUserViewHolder holder, ConchRoomListModel.PageRoomModel.Room entry, int position, int itemViewType) {
        // Placeholder rows carry no recommendUserInfo, so returning here avoids dereferencing it.
        if (itemViewType == 1) {
            return;
        }

        // Real entries are expected to carry a non-null user, because every line below reads from
        // it.
        final PersonalInfo user = entry.recommendUserInfo;
        DisplayUtil.obtainBuilder().setImageView(holder.avatar).setImageUrl(user.avatar).setDefaultImage(R.drawable.host_default_album_145).display();
        ConchAnimationHelper.showStateAnimation(holder.stateIcon, ContextCompat.getColor(mContext, R.color.live_white), R.raw.host_live_state_white_interaction,
                new Rect(0, 0, iconSize * 2, iconSize));
        // When the nickname is empty, the TextView is left as it was.
        if (!TextUtils.isEmpty(user.nickname)) {
            holder.nickName.setText(user.nickname);
        }
        holder.description.setText(entry.title);

        // Gender 1 gives the male icon with sky-blue text, and gender 2 gives the female icon with
        // coral text. Any other value gives no icon (resId 0) and coral text.
        final int resId;
        holder.ageInfo.setText(String.valueOf(user.age));
        if (user.gender == 1) {
            resId = R.drawable.host_ic_male_green;
            holder.ageInfo.setTextColor(AppColors.SKY_BLUE);
        } else if (user.gender == 2) {
            resId = R.drawable.host_ic_female_red;
            holder.ageInfo.setTextColor(AppColors.CORAL_PINK);
        } else {
            resId = 0;
            holder.ageInfo.setTextColor(AppColors.CORAL_PINK);
        }
        // Passing 0 clears the left drawable, so a recycled row does not keep a previous user's
        // gender icon.
        holder.ageInfo.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

        setOnClickListener(holder.root, holder, position, entry);
    }

    protected List<String> avatarList;
    private NoContent noContent;

    /**
     * Created on first use and then reused, so showEmpty and removeNoContent always work with the
     * same object.
     */
    public NoContent getNoContent() {
        if (noContent == null) {
            noContent = new NoContent();
        }
        return noContent;
    }

    /**
     * Same mapping as getItemViewType: the placeholder is type 1 and anything else is type 0.
     */
    @Override
    protected int getDataType(int position, ConchRoomListModel.PageRoomModel.Room room) {
        if (room instanceof NoContent) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onClick(View v, HotUserViewHolder holder, int position, ConchRoomListModel.PageRoomModel.Room entry, int itemViewType) {
    }

    /**
     * Ids equal positions, so a row's id changes whenever items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marker subclass with no fields of its own. Its class alone distinguishes the empty row.
     */
    public static class NoContent extends ConchRoomListModel.PageRoomModel.Room {
    }

    /**
     * Sentinel value placed in an avatar URL list to request the fixed default image instead of a
     * network load.
     */
    public static String footTag = "foot_tag";

    public static class OnlineUserAvatarAdapter extends HolderRecyclerAdapter<String, OnlineUserAvatarAdapter.AvatarViewHolder> {

        public static class AvatarViewHolder extends SimpleViewHolder {

            public ImageView avatar;

            public AvatarViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.sea_item_usr_avatar);
            }
        }

        public OnlineUserAvatarAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected void onBindDataToViewHolder(OnlineUserAvatarAdapter.AvatarViewHolder holder, String imgUrl, int position) {
            // Calling equals on footTag rather than on imgUrl means a null URL falls through to
            // the image loader instead of throwing here.
            if (footTag.equals(imgUrl)) {
                holder.avatar.setImageResource(R.drawable.live_img_make_friend_online_user_default);
            } else {
                DisplayUtil.obtainBuilder().setImageView(holder.avatar).setImageUrl(imgUrl).setDefaultImage(R.drawable.host_default_avatar).display();
            }
        }

        @Override
        protected void onClick(View v, AvatarViewHolder holder, int position, String entry) {

        }

        @Override
        protected void iniTypeAndHolderClazz() {
            registerTypeAndHolderClazz(0, R.layout.live_layout_make_friend_online_user, AvatarViewHolder.class);
        }
    }
}

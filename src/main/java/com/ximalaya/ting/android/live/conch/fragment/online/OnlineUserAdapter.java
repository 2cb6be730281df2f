/*
 * Fills each row of the online-user list from a ConchRoomOnlineUser. onBindDataToViewHolder sets
 * the avatar and nickname, then calls bindGenderView, bindHostBadge and bindFollowButton in that
 * order; subclasses override these hooks to change one part of a row. Click listeners are
 * registered on the avatar and the follow button through the base adapter. This class's own
 * onClick is empty, so clicks reach only the item click listener the fragment installs. hostId and
 * roomId are set with chained setters after construction.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class OnlineUserAdapter extends HolderRecyclerAdapter<ConchRoomOnlineUser, OnlineUserAdapter.OnlineUserViewHolder> {
    public OnlineUserAdapter(Context context, List<ConchRoomOnlineUser> datas) {
        super(context, datas);
    }

    /**
     * Holds the views of one row. hostBadgeView is the only view the bind code checks for null;
     * every other id must exist in the row layout.
     */
    public static class OnlineUserViewHolder extends SimpleViewHolder {
        public RoundImageView avatarView;
        public TextView hostBadgeView;
        public TextView nicknameView;
        public TextView descView;
        public TextView genderView;
        public TextView followButton;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.live_conch_room_online_user_avatar);
            nicknameView = itemView.findViewById(R.id.live_conch_room_online_user_nick);
            followButton = itemView.findViewById(R.id.live_conch_room_online_user_state);
            descView = itemView.findViewById(R.id.live_conch_room_online_user_des);
            genderView = itemView.findViewById(R.id.live_conch_room_online_user_sex);
            hostBadgeView = itemView.findViewById(R.id.live_conch_room_online_user_is_host);
        }
    }

    /**
     * Uid of the room host. A row with this uid gets the "房主" badge. The value is 0 until
     * setHostId is called.
     */
    public long hostId;
    public long roomId;
    public static final String AGE_UNIT = "岁";

    /**
     * Returns this so calls can be chained, as in setRoomId(id).setHostId(host).
     */
    public OnlineUserAdapter setHostId(long hostId) {
        this.hostId = hostId;
        return this;
    }

    public OnlineUserAdapter setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    protected void bindHostBadge(OnlineUserViewHolder holder, ConchRoomOnlineUser user) {
        if (holder.hostBadgeView == null) {
            return;
        }
        // The host check runs first, so if the current user is also the host the badge reads "房主"
        // rather than "自己".
        if (user.uid == hostId) {
            holder.hostBadgeView.setVisibility(View.VISIBLE);
            holder.hostBadgeView.setText("房主");
        }
        else if (user.uid == UserInfoMannage.getUid()) {
            holder.hostBadgeView.setVisibility(View.VISIBLE);
            holder.hostBadgeView.setText("自己");
        }
        else {
            holder.hostBadgeView.setVisibility(View.GONE);
            // Visibility and text are reset for other rows because a recycled holder keeps the
            // previous row's badge.
            holder.hostBadgeView.setText("");
        }
        if (holder.hostBadgeView.getVisibility() == View.VISIBLE) {
            // The gradient is built only when the badge has no background yet, so each holder
            // creates it once and reuses it across rebinds.
            if (holder.hostBadgeView.getBackground() == null) {
                GradientDrawable gradientDrawable = DrawableUtil.newShapeBuilder()
                        .startColor(0xff41c8ff)
                        .endColor(0xff1c84fb)
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                        .build();
                holder.hostBadgeView.setBackground(gradientDrawable);
            }
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, mapping every row to this layout and holder class.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_vertical_online_user, OnlineUserViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        // Loads the avatar for the uid and passes a default avatar derived from the same uid, so a
        // given user always gets the same default.
        ChatUserAvatarCache.self().displayImage(holder.avatarView, user.uid, LocalImageUtil.getRandomAvatarByUid(user.uid));
        holder.nicknameView.setText(user.nickname);
        bindGenderView(holder, user);
        bindHostBadge(holder, user);
        bindFollowButton(holder, user, pos);
        // Avatar clicks reach the fragment's item listener, which reports the uid and dismisses
        // the dialog.
        setOnClickListener(holder.avatarView, holder, pos, user);
    }

    @Override
    protected void onClick(View view, OnlineUserViewHolder holder, int pos, ConchRoomOnlineUser user) {
    }

    protected void bindFollowButton(final OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        // The logged-in user's own row hides the button, so users cannot follow themselves. Every
        // other row draws the followed or unfollowed style from user.isFollowed.
        if (user.uid == UserInfoMannage.getUid()) {
            holder.followButton.setVisibility(View.GONE);
        }
        else {
            holder.followButton.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (user.isFollowed) {
                drawable = DrawableUtil.newShapeBuilder()
                        .solidColor(0)
                        .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                        .strokeWidth(BaseUtil.dp2px(mContext, 1))
                        .strokeColor(0xff999999)
                        .build();
                holder.followButton.setBackground(drawable);
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(0xff999999);
                // The left icon is cleared because a recycled holder may still show the add icon
                // from an unfollowed row.
                holder.followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else {
                drawable = DrawableUtil.getPurpleDrawable();
                holder.followButton.setBackground(drawable);
                holder.followButton.setText("关注");
                holder.followButton.setTextColor(0xffffffff);
                holder.followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_icon_add_or_follow_white, 0, 0, 0);
            }
            // The listener is attached only when the button is visible; a hidden button never has
            // one attached here.
            setOnClickListener(holder.followButton, holder, pos, user);
        }
    }

    protected void bindAgeDesc(OnlineUserViewHolder holder, ConchRoomOnlineUser user) {
        // Age 25 gives "25岁", and the current user's row gets "25岁·自己".
        String ageDesc = user.age + AGE_UNIT;
        if (user.uid == UserInfoMannage.getUid()) {
            ageDesc += "·自己";
        }
        holder.descView.setText(ageDesc);
    }

    protected void bindGenderView(OnlineUserViewHolder holder, ConchRoomOnlineUser user) {
        // The gender chip shows the bare age number, e.g. "25", without the unit.
        String tempAge = String.valueOf(user.age);
        holder.genderView.setText(tempAge);
        GradientDrawable drawable = null;
        // Gender 1 gets the male icon in sky blue on a 20% alpha tint, and gender 2 the female
        // icon in coral pink. Any other value clears the icon.
        if (user.gender == 1) {
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_male_green, 0, 0, 0);
            holder.genderView.setTextColor(AppColors.SKY_BLUE);
            drawable = DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(AppColors.SKY_BLUE, 0.2f))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                    .build();
        }
        else if (user.gender == 2) {
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_female_red, 0, 0, 0);
            holder.genderView.setTextColor(AppColors.CORAL_PINK);
            drawable = DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(AppColors.CORAL_PINK, 0.2f))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                    .build();
        }
        else {
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.genderView.setTextColor(AppColors.CORAL_PINK);
        }
        // Only genders 1 and 2 set a background. For other values the view keeps whatever
        // background it already had.
        if (drawable != null) {
            holder.genderView.setBackground(drawable);
        }
    }
}

/*
 * Row binder for the online-user list that hides the follow button and draws the nickname in
 * white. It also moves the gender icon to the right and uses a lighter tint. It keeps the parent's
 * bind order, so only these two hooks and the nickname colour differ.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class OnlineUserNoFollowAdapter extends OnlineUserAdapter {
    public OnlineUserNoFollowAdapter(Context context, List<ConchRoomOnlineUser> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindDataToViewHolder(OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        super.onBindDataToViewHolder(holder, user, pos);
        // Runs after the parent bind so the white colour overrides the colour set by the layout.
        holder.nicknameView.setTextColor(0xffffffff);
    }

    @Override
    protected void bindFollowButton(OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        // Because the button is never shown, no follow click listener is attached in this version.
        holder.followButton.setVisibility(View.GONE);
    }

    @Override
    protected void bindGenderView(OnlineUserViewHolder holder, ConchRoomOnlineUser user) {
        String tempAge = String.valueOf(user.age);
        holder.genderView.setText(tempAge);
        GradientDrawable drawable = null;
        if (user.gender == 1) {
            // The icon goes in the right slot (third argument) instead of the left, and the tint
            // uses 10% alpha instead of the parent's 20%.
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.host_ic_male_green, 0);
            holder.genderView.setTextColor(AppColors.SKY_BLUE);
            drawable = DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(AppColors.SKY_BLUE, 0.1f))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                    .build();
        }
        else if (user.gender == 2) {
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.host_ic_female_red, 0);
            holder.genderView.setTextColor(AppColors.CORAL_PINK);
            drawable = DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(AppColors.CORAL_PINK, 0.1f))
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                    .build();
        }
        else {
            // Other gender values clear the icon and set no background, so any previous background
            // stays.
            holder.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.genderView.setTextColor(AppColors.CORAL_PINK);
        }
        if (drawable != null) {
            holder.genderView.setBackground(drawable);
        }
    }
}

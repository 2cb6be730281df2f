/*
 * Turns each row's follow button into a seat-invite button for OnlineListFragmentForMicRequest.
 * Users already on a seat get a grey outlined "已在麦上" button and everyone else a purple "邀请上麦"
 * button. The click listener is attached in both cases, and the fragment's onUserItemClick decides
 * whether the click counts.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class MicInviteOnlineUserAdapter extends OnlineUserAdapter {
    public MicInviteOnlineUserAdapter(Context context, List<ConchRoomOnlineUser> datas) {
        super(context, datas);
    }

    @Override
    protected void bindFollowButton(OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        // Seat state is read from the shared SeatDataManager at bind time, so the label is only as
        // current as the last rebind of the row.
        boolean isOnSeat = SeatDataManager.getInstance().isUserOnSeat(user.uid);
        if (isOnSeat) {
            Drawable drawable = DrawableUtil.newShapeBuilder()
                    .solidColor(0)
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                    .strokeWidth(BaseUtil.dp2px(mContext, 1))
                    .strokeColor(0xffe8e8e8)
                    .build();
            holder.followButton.setBackground(drawable);
            holder.followButton.setText("已在麦上");
            holder.followButton.setTextColor(0xffd8d8d8);
        }
        else {
            Drawable drawable = DrawableUtil.getPurpleDrawable();
            holder.followButton.setBackground(drawable);
            holder.followButton.setText("邀请上麦");
            holder.followButton.setTextColor(0xffffffff);
        }
        // Unlike the parent, this attaches the listener for every user, including the current
        // user's own row.
        setOnClickListener(holder.followButton, holder, pos, user);
    }
}

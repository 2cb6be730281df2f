/*
 * RecyclerView adapter for the presider list, with a single view type of PresideUserHolder rows.
 * Each row shows a cached avatar, a role badge and the nickname. The room owner, found by
 * comparing the row uid with hostId, gets "房主" and no action button. Every other user gets a
 * "取消主持" button registered with the base adapter's click handling. roomId and hostId are set
 * through the chained setters after construction.
 */
package com.ximalaya.ting.android.live.conch.fragment.preside;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class PresideUserAdapter extends HolderRecyclerAdapter<ConchRoomOnlineUser, PresideUserAdapter.PresideUserHolder> {

    /**
     * Binding here reads only hostId; roomId is just stored.
     */
    public long roomId;
    public long hostId;

    /**
     * Returns this so the fragment can chain setRoomId and setHostId. Set hostId before rows bind,
     * because its default of 0 makes the owner check compare uids against 0.
     */
    public PresideUserAdapter setHostId(long hostId) {
        this.hostId = hostId;
        return this;
    }

    public PresideUserAdapter setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public PresideUserAdapter(Context context, List<ConchRoomOnlineUser> sourceDataList) {
        super(context, sourceDataList);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_vertical_preside_manage_user, PresideUserHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(PresideUserHolder holder, ConchRoomOnlineUser item, int position) {
        // This decides both the badge text and whether the button shows. For example, with hostId
        // 1001, uid 1001 gives "房主" with the button hidden, and uid 1002 gives "主持" with the
        // button shown.
        boolean isRoomOwner = item.uid == hostId;
        ChatUserAvatarCache.self().displayImage(holder.avatar, item.uid, LocalImageUtil.getRandomAvatarByUid(item.uid));
        String roleStr = isRoomOwner ? "房主" : "主持";
        GradientDrawable drawable = DrawableBuilder.newBuilder()
                .cornerRadius((float) DPUtil.dipToPx(3.0F))
                .startColor(Color.parseColor("#B30097FF"))
                .endColor(Color.parseColor("#B30047FF"))
                .build();
        holder.role.setText(roleStr);
        holder.role.setBackground(drawable);
        holder.nickname.setText(item.nickname);
        if (isRoomOwner) {
            holder.state.setVisibility(View.GONE);
        } else {
            // Visibility, text, color and background are all reset here because holders are
            // recycled. Otherwise a holder last used for the owner row or a cancelled row would
            // keep its GONE state or its "已取消" look.
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("取消主持");
            holder.state.setTextColor(Color.parseColor("#999999"));
            GradientDrawable stateDrawable = DrawableBuilder.newBuilder().cornerRadius((float) DPUtil.dipToPx(30.0F)).strokeWidth(DPUtil.dipToPx(1.0F)).strokeColor(Color.parseColor("#999999")).build();
            holder.state.setBackground(stateDrawable);
            // Registers the button for this position and item; the owner branch registers nothing.
            setOnClickListener(holder.state, holder, position, item);
        }
    }

    @Override
    protected void onClick(View view, PresideUserHolder holder, int position, ConchRoomOnlineUser sourceData) {

    }

    /**
     * Holds the four row views looked up by id. state is the view that PresideItemClickListener
     * compares against the tapped view.
     */
    public static class PresideUserHolder extends SimpleViewHolder {

        public RoundImageView avatar;

        public TextView role;
        public TextView nickname;

        public TextView state;

        public PresideUserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.live_conch_room_preside_user_avatar);
            nickname = itemView.findViewById(R.id.live_conch_room_preside_user_nick);
            role = itemView.findViewById(R.id.live_conch_room_preside_user_role);
            state = itemView.findViewById(R.id.live_conch_room_preside_user_state);
        }
    }
}

/*
 * RecyclerView adapter for interaction room cards with a single view type. Each bind sizes the
 * background image from the screen width at a 343:90 ratio and loads the background and cover. It
 * then picks a male or female badge from gender, starts the gray-tinted state animation, and fills
 * the title and online count. Pixel sizes are computed once in the constructor.
 */
package com.ximalaya.ting.android.live.conch.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.conch.ConchAnimationHelper;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;

import java.util.List;

public class InteractionRoomAdapter extends HolderRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, InteractionRoomAdapter.InteractionRoomHolder> {
    /**
     * 15dp in pixels. It is used only as the width and height of the state animation bounds.
     */
    private int sidePadding;
    /**
     * 16dp in pixels, subtracted twice from the screen width to get the background width.
     */
    private int innerPadding;
    private int screenWidth;

    public static class InteractionRoomHolder extends SimpleViewHolder {
        public ImageView bgImage;
        public ImageView coverImage;
        public ImageView genderImage;
        public TextView nameText;
        public ImageView animatorImage;
        public TextView onlineCountText;

        public InteractionRoomHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.live_interaction_bg_iv);
            coverImage = itemView.findViewById(R.id.live_interaction_cover_iv);
            genderImage = itemView.findViewById(R.id.live_interaction_gender_iv);
            nameText = itemView.findViewById(R.id.live_interaction_name_tv);
            animatorImage = itemView.findViewById(R.id.live_interaction_animator_iv);
            onlineCountText = itemView.findViewById(R.id.live_interaction_online_count);
        }
    }

    public InteractionRoomAdapter(Context context, List<ConchRoomListModel.PageRoomModel.Room> mDataList) {
        super(context, mDataList);
        sidePadding = BaseUtil.dp2px(context,15);
        innerPadding = BaseUtil.dp2px(context, 16);
        screenWidth = BaseUtil.getScreenWidth(context);
    }

    @Override
    protected void onBindDataToViewHolder(InteractionRoomHolder holder, ConchRoomListModel.PageRoomModel.Room room, int position) {
        // Example: a 1080px screen at 3x gives innerPadding 48, so the width is 984 and the height
        // is (int)(984*90/343f) = 258.
        int imgWidth = (screenWidth - innerPadding * 2);
        ViewGroup.LayoutParams layoutParams = holder.bgImage.getLayoutParams();
        layoutParams.width  = imgWidth;
        layoutParams.height = (int) (imgWidth * 90 / 343f);
        holder.bgImage.setLayoutParams(layoutParams);
        DisplayUtil.obtainBuilder().imageView(holder.bgImage).url(room.backgroundUrl).load();
        DisplayUtil.obtainBuilder().imageView(holder.coverImage).url(room.coverUrl)
                .defaultImage(R.drawable.host_default_album_145).load();
        // Any gender value other than 1 shows the female badge, including 0 and unknown values.
        if(room.gender == 1) {
            holder.genderImage.setImageResource(R.drawable.live_img_interaction_male);
        } else {
            holder.genderImage.setImageResource(R.drawable.live_img_interaction_female);
        }
        // The bounds are a sidePadding square, 45px at 3x. A holder whose view already has the
        // animation only restarts it.
        ConchAnimationHelper.showStateAnimation(holder.animatorImage, ContextCompat.getColor(mContext,R.color.live_color_666666), R.raw.host_live_state_white_new, new Rect(0, 0, sidePadding, sidePadding));
        // A null or empty title leaves whatever text the view already holds.
        if(!TextUtils.isEmpty(room.title)) {
            holder.nameText.setText(room.title);
        }
        // Appends a fixed suffix to the raw userCount with no number formatting.
        holder.onlineCountText.setText(room.userCount + "人正在热聊…");
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, so every row inflates live_layout_item_interaction.
        registerTypeAndHolderClazz(0,R.layout.live_layout_item_interaction, InteractionRoomHolder.class);
    }

    @Override
    protected void onClick(View view, InteractionRoomHolder holder, int position, ConchRoomListModel.PageRoomModel.Room room) {

    }
}

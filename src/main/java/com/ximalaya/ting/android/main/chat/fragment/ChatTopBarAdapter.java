/*
 * Binds a list of unread-count units into fixed-size cards for the chat session top bar. The
 * constructor computes the card widths once from the screen width. Each bind then does four
 * things: it sizes the item view, fills in the texts and background image, applies a tinted
 * shadow, and chooses between the avatar loop and a single icon. One view type (0) with one layout
 * is registered, and clicks do nothing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.main.global.unread.UnReadCountUnit;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.view.layout.RecyclerShadowLayout;
import com.ximalaya.ting.android.mainchat.R;

import java.util.List;

public class ChatTopBarAdapter extends HolderRecyclerAdapter<UnReadCountUnit, ChatTopBarAdapter.TopBarViewHolder> {

    /**
     * Width of each card: the screen width minus three 5dp gaps and 24dp of margin, split four
     * ways.
     */
    protected int itemWidth;
    protected int cellWidth;

    public ChatTopBarAdapter(Context context, List<UnReadCountUnit> list) {
        super(context, list);
        // Example at 1080px wide where dp2px gives 3px per dp: itemWidth = (1080 - 45 - 72) / 4 =
        // 240.75, truncated to 240. cellWidth = (1080 - 72) / 4 = 252.
        itemWidth = (int) ((BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 5) * 3
                - BaseUtil.dp2px(context, 24)) / 4f);
        cellWidth = (int) ((BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 24)) / 4f);
    }

    @Override
    protected void onBindDataToViewHolder(TopBarViewHolder holder, UnReadCountUnit model,
                                          int position) {
        // The params are changed in place on every bind, so a recycled view is always resized to
        // itemWidth.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height scales with width plus 10dp. With itemWidth 240 and 3px per dp: 240 × 1.2380953 ≈
        // 297, plus 30 gives 327.
        layoutParams.height = (int) (itemWidth * 1.2380953F) + BaseUtil.dp2px(mContext, 10);
        holder.title.setText(model.title);
        holder.subTitle.setText(model.subTitle);
        DisplayUtil.obtainBuilder().setUrl(model.bgUrl).setTarget(holder.background)
                .display();
        // INVISIBLE keeps the tip's space, so cards with and without a tip keep the same layout.
        if (!TextUtils.isEmpty(model.tipsIfUnread)) {
            holder.unreadText.setText(model.tipsIfUnread);
            holder.unreadText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadText.setVisibility(View.INVISIBLE);
        }

        holder.cardView.setShadowRadius(BaseUtil.dp2px(mContext, 5));
        // The model's shadow colour is parsed and applied at 0.2 alpha.
        int alphaShadowColor = AppColors.withAlpha(AppColors.parseColor(model.shadowColorValue)
                , 0.2f);
        holder.cardView.setShadowColor(alphaShadowColor);
        holder.cardView.setShadowAngle(90);

        // Both views get their visibility set in each branch because holders are reused across
        // units of either kind.
        if (model.avatars != null && model.avatars.size() > 0) {
            holder.avatarLoop.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.avatarLoop.setAvatars(model.avatars);
        } else {
            holder.avatarLoop.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            // With an empty iconUrl no load is started, so the icon view keeps its current image.
            if (!TextUtils.isEmpty(model.iconUrl))
                DisplayUtil.obtainBuilder()
                        .setUrl(model.iconUrl).setTarget(holder.icon)
                        .display();
        }
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0,
                R.layout.chat_item_header_session_top_bar, TopBarViewHolder.class);
    }

    @Override
    protected void onClick(View view, TopBarViewHolder viewHolder, int position,
                           UnReadCountUnit model) {

    }

    /**
     * Looks up all child views once per inflated item so binds only assign data.
     */
    public static class TopBarViewHolder extends SimpleViewHolder {

        public TextView title;
        public TextView subTitle;
        public ImageView icon;
        public ImageView background;
        public TextView unreadText;
        public ViewGroup itemLayout;
        public ViewGroup cardChild;
        public RecyclerShadowLayout cardView;
        public SimpleAvatarLoopView avatarLoop;

        public TopBarViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.chat_session_top_bar_title);
            subTitle = itemView.findViewById(R.id.chat_session_top_bar_sub_title);
            icon = itemView.findViewById(R.id.chat_session_top_bar_icon);
            background = itemView.findViewById(R.id.chat_top_bar_background_iv);
            itemLayout = itemView.findViewById(R.id.chat_session_top_bar_item_layout);
            unreadText = itemView.findViewById(R.id.chat_session_top_bar_unread);
            cardChild = itemView.findViewById(R.id.chat_top_bar_card_child);
            cardView = itemView.findViewById(R.id.chat_top_bar_card_view);
            avatarLoop = itemView.findViewById(R.id.chat_session_top_bar_icon_loop);
        }
    }
}

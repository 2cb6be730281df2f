/*
 * Lists winners in a recycler view, one row per LuckyWinUserBean with avatar, nickname, a
 * multiplier line and a diamond price. It registers a single view type whose holder finds its
 * views by id when constructed; binding fills those views from the bean, and clicks do nothing.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.LuckyWinUserBean;

import java.util.List;
import java.util.Locale;

public class LuckyWinNameListAdapter extends HolderRecyclerAdapter<LuckyWinUserBean, LuckyWinNameListAdapter.LuckyUserViewHolder> {


    public LuckyWinNameListAdapter(Context context, List<LuckyWinUserBean> list) {
        super(context, list);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // The only registered view type, so every row uses this layout and holder.
        registerTypeAndHolderClazz(0, R.layout.live_item_conch_ent_gift_win_user, LuckyUserViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(LuckyUserViewHolder holder, LuckyWinUserBean item, int position) {
        // Loads the avatar URL into the image view with the default avatar resource as its
        // fallback image.
        DisplayUtil.obtainBuilder().setImageView(holder.mAvatar).setDefaultImageResId(R.drawable.host_default_avatar).setUrl(item.getAvatar()).load();
        holder.mNickName.setText(item.getNickname());
        // For times 5 the text reads "get 5x big prize", with "5倍" in red (#FF4268) between two
        // white parts.
        SpanUtils.with(holder.mWinTips)
                .append("获取").setForegroundColor(Color.parseColor("#FFFFFF"))
                .append(item.getTimes() + "倍").setForegroundColor(Color.parseColor("#FF4268"))
                .append("大奖").setForegroundColor(Color.parseColor("#FFFFFF"))
                .create();
        // Uses %s, so any price value is printed as its string form, e.g. a price of 520 shows
        // "520喜钻".
        holder.mDiamondCount.setText(String.format(Locale.getDefault(), "%s喜钻", item.getGiftDiamondPrice()));
    }

    @Override
    protected void onClick(View view, LuckyUserViewHolder holder, int position, LuckyWinUserBean item) {

    }

    public static class LuckyUserViewHolder extends SimpleViewHolder {
        ImageView mAvatar;
        TextView  mNickName;
        TextView  mWinTips;
        TextView  mDiamondCount;

        public LuckyUserViewHolder(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.live_ent_win_user_avatar);
            mNickName = itemView.findViewById(R.id.live_ent_win_user_nickname);
            mDiamondCount = itemView.findViewById(R.id.live_ent_win_user_diamond);
            mWinTips = itemView.findViewById(R.id.live_ent_win_user_win_tips);
        }
    }

}

/*
 * Shows a horizontal row of avatar URLs for the header rank list. Each bind loads the URL into the
 * round avatar, colours its border by position, shows the corner badge only at position 2, and
 * sets an outer ring drawable taken from a per-position cache. All rows share the one view type
 * registered in iniTypeAndHolderClazz.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class UgcRankListAdapter extends HolderRecyclerAdapter<String, UgcRankListAdapter.UgcRankViewHolder> {

    /**
     * Keyed by adapter position, not by style. Positions 0 and 3, for example, build separate but
     * identical drawables, so the map holds one entry for each distinct position ever bound.
     */
    protected ArrayMap<Integer, Drawable> drawableCache = new ArrayMap<>();

    public UgcRankListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindDataToViewHolder(UgcRankViewHolder holder, String data, int position) {
        //头像
        DisplayUtil.obtainBuilder().load(data).into(holder.avatarView).build();
        //角标
        if (position == 1) {
            // Position 1 gets a yellow border and a hidden badge, position 2 a red border with the
            // badge shown, and every other position, 0 included, a gray border.
            holder.avatarView.setBorderColor(Color.YELLOW);
            holder.outView.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            holder.avatarView.setBorderColor(Color.RED);
            holder.outView.setVisibility(View.VISIBLE);
        } else {
            holder.avatarView.setBorderColor(Color.GRAY);
            holder.outView.setVisibility(View.INVISIBLE);
        }

        // 创建头像外圈
        Drawable drawable = drawableCache.get(position);
        // A drawable is built only the first time a position is bound and is reused after that,
        // even when the holder is recycled for other data.
        if (drawable == null) {
            if (position == 2) {
                // Position 2 gets a flat single-colour ring because its start and end colours
                // match; position 1 and all others get top-to-bottom two-colour gradients.
                drawable = DrawableUtil.newShapeBuilder()
                        .gradientStart(Color.parseColor("#FFAB2D"))
                        .gradientEnd(Color.parseColor("#FFAB2D"))
                        .gradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                        .cornerRadius(BaseUtil.dp2px(mContext, 100))
                        .build();
            } else if (position == 1) {
                drawable = DrawableUtil.newShapeBuilder()
                        .gradientStart(Color.parseColor("#EFEFEF"))
                        .gradientEnd(Color.parseColor("#D9DAD9"))
                        .gradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                        .cornerRadius(BaseUtil.dp2px(mContext, 100))
                        .build();
            } else {
                drawable = DrawableUtil.newShapeBuilder()
                        .gradientStart(Color.parseColor("#D7C1C1"))
                        .gradientEnd(Color.parseColor("#AE8586"))
                        .gradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                        .cornerRadius(BaseUtil.dp2px(mContext, 100))
                        .build();
            }
            drawableCache.put(position, drawable);
        }
        holder.avatarBgView.setImageDrawable(drawable);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // One view type, 0, mapped to the rank item layout and UgcRankViewHolder.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_ugc_rank_list, UgcRankViewHolder.class);
    }

    @Override
    protected void onClick(View v, UgcRankViewHolder holder, int position, String data) {

    }

    /**
     * Holds the avatar, badge and outer ring views of one rank item, looked up once when the
     * holder is created.
     */
    public static class UgcRankViewHolder extends SimpleViewHolder {

        //中间头像
        public RoundImageView avatarView;
        //角标
        public ImageView outView;
        //外圈
        public ImageView avatarBgView;

        public UgcRankViewHolder(View itemView) {
            super(itemView);

            avatarView = (RoundImageView) itemView.findViewById(R.id.live_ugc_rank_list_avatar);
            outView = (ImageView) itemView.findViewById(R.id.live_ugc_rank_list_out);
            avatarBgView = (ImageView) itemView.findViewById(R.id.live_ugc_rank_list_avatar_bg);

        }
    }

}

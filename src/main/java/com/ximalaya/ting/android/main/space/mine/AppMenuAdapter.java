/*
 * Binds AppMenuItem rows into a RecyclerView with two view types. getDataType sends TYPE_CUT items
 * to type 1 and every other item to type 0, and both types use AppMenuViewHolder. Type 0 rows get
 * an icon, three texts, a summary color and a white background whose rounded corners depend on the
 * item's type. Each background is built once per item type and kept in drawableCache.
 */
package com.ximalaya.ting.android.main.space.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.List;

public class AppMenuAdapter extends MultiTypeRecyclerAdapter<AppMenuItem, AppMenuAdapter.AppMenuViewHolder> {
    /**
     * Maps an item type to its background drawable; one drawable instance is shared by every row
     * of that type.
     */
    protected ArrayMap<Integer, Drawable> drawableCache = new ArrayMap<>();

    public AppMenuAdapter(Context context, List<AppMenuItem> data) {
        super(context, data);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.main_item_app_menu_top_half, AppMenuViewHolder.class);
        registerTypeAndHolderClazz(1, R.layout.main_item_app_menu_cut, AppMenuViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(AppMenuViewHolder holder, AppMenuItem item, final int position, int itemViewType) {
        // Type 1 rows (TYPE_CUT) bind nothing, so only their layout shows and the holder's views
        // are never touched.
        if (itemViewType == 1) {
            return;
        }
        // A non-empty icon URL wins and is loaded through DisplayUtil; otherwise the local iconRes
        // is set directly.
        if (!TextUtils.isEmpty(item.icon)) {
            DisplayUtil.obtainBuilder().setTarget(holder.icon).setUrl(item.icon).display();
        } else {
            holder.icon.setImageResource(item.iconRes);
        }
        holder.title.setText(item.title);
        holder.summary.setText(item.summary);
        holder.subtitle.setText(item.subtitle);
        holder.itemView.setBackground(getBackgroundDrawable(item.type));
        // The else branch resets the color because holders are recycled: without it a row would
        // keep the custom color of an item bound earlier.
        if (!TextUtils.isEmpty(item.summaryColor)) {
            holder.summary.setTextColor(AppColors.parseColor(item.summaryColor));
        } else {
            holder.summary.setTextColor(AppColors.BLACK_GREY);
        }
    }

    @Override
    protected void onClick(View v, AppMenuViewHolder holder, int position, AppMenuItem item, int vType) {

    }


    @Override
    protected int getDataType(int position, AppMenuItem item) {
        // Only TYPE_CUT maps to 1; TOP_HALF, BOTTOM_HALF, TOP_BOTTOM, CENTER and any unknown value
        // all use view type 0.
        if (item.type == AppMenuItem.TYPE_CUT) {
            return 1;
        }
        return 0;
    }

    protected Drawable getBackgroundDrawable(int type) {
        // A null entry counts as a miss, so a type with no matching branch below is rebuilt, as
        // null, on every bind.
        Drawable drawable = drawableCache.get(type);
        if (drawable != null) {
            return drawable;
        }
        // Radius is 10 dp in pixels; TOP_HALF puts it in the first and third corner slots,
        // BOTTOM_HALF in the second and fourth, TOP_BOTTOM in all four and CENTER in none.
        int radius = BaseUtil.dp2px(mContext, 10);
        // 圆角
        if (type == AppMenuItem.TYPE_TOP_HALF) {
            drawable = DrawableUtil.newShapeBuilder()
                    .setCornerRadii(radius, 0, radius, 0)
                    .setSolidColor(Color.WHITE)
                    .build();
        } else if (type == AppMenuItem.TYPE_CENTER) {
            drawable = DrawableUtil.newShapeBuilder()
                    .setCornerRadii(0, 0, 0, 0)
                    .setSolidColor(Color.WHITE)
                    .build();
        } else if (type == AppMenuItem.TYPE_TOP_BOTTOM) {
            drawable = DrawableUtil.newShapeBuilder()
                    .setCornerRadii(radius, radius, radius, radius)
                    .setSolidColor(Color.WHITE)
                    .build();
        } else if (type == AppMenuItem.TYPE_BOTTOM_HALF) {
            drawable = DrawableUtil.newShapeBuilder()
                    .setCornerRadii(0, radius, 0, radius)
                    .setSolidColor(Color.WHITE)
                    .build();
        }
        // Any other type leaves drawable null, and that null is cached and returned.
        drawableCache.put(type, drawable);
        return drawable;
    }

    public static class AppMenuViewHolder extends SimpleViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView summary;
        public ImageView arrow;

        public AppMenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.main_menu_icon);
            title = itemView.findViewById(R.id.main_menu_title);
            subtitle = itemView.findViewById(R.id.main_menu_sub_title);
            summary = itemView.findViewById(R.id.main_menu_summary);
            arrow = itemView.findViewById(R.id.main_menu_arrow);
        }
    }
}

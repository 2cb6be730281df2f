/*
 * Provides a single-type grid adapter over home zone models, plus the view holder that the zone
 * adapters here reuse. The holder looks up its title, cover, avatar, mask, content and layout
 * views by id in its constructor. Any of those fields is null when a layout lacks that id. The
 * holder also styles the optional bottom layout and mask once, when it is created. This adapter
 * registers one type but binds and handles clicks with empty bodies, so content comes from
 * subclasses such as RecommendZoneAdapter. A spacing decoration gives each item fixed side and
 * bottom insets.
 */
package com.ximalaya.ting.android.zone.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

public class BaseZoneRecyclerAdapter extends HolderRecyclerAdapter<IBaseHomeZoneModel, BaseZoneRecyclerAdapter.BaseZoneHolder> {

    /**
     * View type of the single cell kind; HomeZoneGridAdapter reuses it for its not-joined cells.
     */
    public static final int TYPE_BASE_CELL = 0;

    public BaseZoneRecyclerAdapter(Context context, List<IBaseHomeZoneModel> list) {
        super(context, list);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 inflates the grid cell layout into BaseZoneHolder; subclasses override this to
        // swap in their own layout.
        registerTypeAndHolderClazz(TYPE_BASE_CELL, R.layout.main_item_home_zone_grid, BaseZoneHolder.class);
    }

    /**
     * Empty here, so items show only what the layout and the holder constructor provide unless a
     * subclass overrides binding.
     */
    @Override
    protected void onBindDataToViewHolder(BaseZoneHolder holder, IBaseHomeZoneModel model, int position) {

    }

    @Override
    protected void onClick(View v, BaseZoneHolder holder, int position, IBaseHomeZoneModel model) {

    }


    public static class BaseZoneHolder extends SimpleViewHolder {

        public TextView title;
        public ImageView cover;
        public ImageView avatar;
        public ImageView mMaskIv;
        public ViewGroup bottomLayout;
        public ViewGroup itemLayout;
        public TextView contentTv;

        private Drawable mMaskDrawable;

        public BaseZoneHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.main_home_zone_grid_name);
            avatar = itemView.findViewById(R.id.main_home_zone_grid_avatar);
            cover = itemView.findViewById(R.id.main_home_zone_grid_cover);
            // Caching is switched off only when the view really is a RoundImageView; a plain
            // ImageView is left as it is.
            if (avatar instanceof RoundImageView) {
                ((RoundImageView) avatar).setUseCache(false);
            }
            if (cover instanceof RoundImageView) {
                ((RoundImageView) cover).setUseCache(false);
            }

            itemLayout = itemView.findViewById(R.id.main_grid_vertical_line_item_layout);
            bottomLayout = itemView.findViewById(R.id.main_grid_vertical_line_bottom_layout);

            // Not every layout has the bottom strip; when present it gets a solid background with
            // a 10dp radius on two of its four corners.
            if (bottomLayout != null) {
                int d = BaseUtil.dp2px(itemView.getContext(), 10);
                GradientDrawable drawable = DrawableUtil.newShapeBuilder().setColor(AppColors.BOTTOM_BACKGROUND).setCornerRadii(0.0F, d, 0.0F, d).build();
                bottomLayout.setBackground(drawable);
            }

            contentTv = itemView.findViewById(R.id.main_home_zone_grid_sign_in);
            mMaskIv = itemView.findViewById(R.id.main_home_zone_grid_avatar_mask);
            // The mask gets the holder's gradient as its background, which is built here on first
            // use.
            if (mMaskIv != null) {
                mMaskIv.setBackground(getMaskDrawable());
            }
        }

        /**
         * Builds the top-to-bottom two-color gradient, with 10dp radii on two corners, once per
         * holder and returns that same instance on later calls.
         */
        public Drawable getMaskDrawable() {
            if (mMaskDrawable == null) {
                int d = DPUtil.dipToPx(10.0F);
                mMaskDrawable = DrawableUtil.newShapeBuilder()
                        .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                        .setCornerRadii(d, 0.0F, d, 0.0F)
                        .setColors(new int[]{AppColors.parseColor("#80000000"),
                                0xFF000000})
                        .build();
            }
            return mMaskDrawable;
        }
    }


    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Positions at or beyond the adapter's item count get no offsets, and outRect is left
            // untouched.
            if (position >= parent.getAdapter().getItemCount()) {
                return;
            }
            // Bottom is twice the side inset: with space = 5dp each item gets 5dp left and right
            // and 10dp below, so neighbouring items end up 10dp apart both ways.
            outRect.bottom = space * 2;
            outRect.left = space;
            outRect.right = space;
            // Logs the position on every offset query.
            XmLogger2.log("xm_conch", "getItemOffsets position " + position);
        }
    }
}

/*
 * A grid adapter for favourite rooms, built on HolderRecyclerAdapter with one view type and
 * RoomViewHolder. Binding reports each row to an optional visibility uploader, loads the cover,
 * chooses a category label, and shows an animated play-state icon. A FrameLoadCallback applies the
 * tint and the iconSize size once the icon loads. Two item decorations set grid spacing, with
 * offsets based on position minus headerCount.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.roomcategory.IRoomCategoryColors;
import com.ximalaya.ting.android.live.conchugc.components.roomcategory.RoomCategoryColorPalette;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 收藏的房间adapter
 */
public class FavorRoomAdapter extends HolderRecyclerAdapter<MyRoomModel.RoomModel, FavorRoomAdapter.RoomViewHolder> {
    public static final int favorRoomType = 2;
    private static final long secondMillis = 1000;
    /**
     * The pattern keeps at most one decimal digit; the constructor sets HALF_UP rounding on it.
     */
    private final DecimalFormat countFormat = new DecimalFormat("##0.#");
    /**
     * Divisor that turns a raw count into units of ten thousand in formatCount.
     */
    private static final long tenThousand = 10000;
    /**
     * 用于跟踪监听view是否已经显示给用户
     */
    private AbsUserTrackFragment.IVisibilityUploader viewUploader;

    /**
     * Icon side in pixels (15dp), read by FrameLoadCallback when it sizes the loaded drawable.
     */
    int iconSize;

    /**
     * Built lazily by getRoundedBackground and cached afterwards.
     */
    protected Drawable roundedBackground;

    /**
     * Set by initCategoryColors during construction; subclasses may supply a different palette.
     */
    protected IRoomCategoryColors categoryColors;

    /**
     * initCategoryColors runs inside this constructor, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public FavorRoomAdapter(Context context, List<MyRoomModel.RoomModel> list) {
        super(context, list);
        countFormat.setRoundingMode(RoundingMode.HALF_UP);
        iconSize = BaseUtil.dp2px(mContext, 15);
        initCategoryColors();
    }

    public List<MyRoomModel.RoomModel> getRoomList() {
        return super.getDataList();
    }

    protected void initCategoryColors() {
        categoryColors = new RoomCategoryColorPalette();
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return getRoomList() != null ? getRoomList().size() : 0;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Registers type 0 with the favourite-room layout, so every row is a RoomViewHolder.
        registerTypeAndHolderClazz(0, R.layout.live_item_conch_ent_hall_my_favor_room, RoomViewHolder.class);
    }

    public Drawable getRoundedBackground() {
        // Creates a white shape with 10dp corners on first call and returns the cached instance
        // afterwards.
        if (roundedBackground == null) {
            roundedBackground = DrawableUtil.newShapeBuilder()
                    .setColor(Color.WHITE)
                    .setCornerRadius((float) BaseUtil.dp2px(mContext, 10))
                    .build();
        }
        return roundedBackground;
    }

    @Override
    protected void onBindDataToViewHolder(RoomViewHolder holder, MyRoomModel.RoomModel model, int position) {
        // Ignores positions outside the current list.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // The uploader is told about the row before the null check, so null entries are still
        // reported as shown.
        if(viewUploader != null) viewUploader.getView(position, holder.itemView, null);//监听用户可见元素
        // A null model gets the placeholder cover and an empty title, then returns before the
        // category, count or icon views are set, so those keep what a recycled holder last showed.
        if(model == null) {
            UIStateUtil.setImageResources(R.drawable.host_image_default_145, holder.coverView);
            UIStateUtil.setText(holder.titleView, "");
            return;
        }

        DisplayUtil.obtainBuilder()
                .setImageView(holder.coverView)
                .setDefaultImageSrc(R.drawable.host_image_default_145)
                .setUrl(model.largeCoverUrl)
                .display();

        // Prefers appCategoryName and falls back to categoryName when it is null or empty; the
        // view is hidden when both are.
        String categoryName = !TextUtils.isEmpty(model.appCategoryName) ? model.appCategoryName : model.categoryName;

        boolean isCategoryNameVisible = !TextUtils.isEmpty(categoryName);
        UIStateUtil.setVisibleOrGone(isCategoryNameVisible, holder.categoryNameView);
        UIStateUtil.setText(holder.categoryNameView, categoryName);
        UIStateUtil.setText(holder.titleView, model.title);
        // Shows the raw activeNum, not the formatCount form.
        holder.userCountView.setText(String.valueOf(model.activeNum));
        // Requests the play-state icon tinted white.
        loadPlayStateIcon(holder.playStateView, ContextCompat.getColor(mContext, R.color.live_white));
    }

    /**
     * Counts from 100000 up become ten-thousand units: 123456 gives 12.3456, which formats as
     * "12.3" followed by the unit sign. Smaller counts print as they are (99999 stays "99999"),
     * and negative counts print as "0".
     */
    private String formatCount(long count) {
        if(count >= 100000L) {
            return countFormat.format(count * 1.0 / tenThousand) + "万";
        }
        return String.valueOf(count < 0 ? 0 : count);
    }

    @Override
    protected void onClick(View view, RoomViewHolder holder, int position, MyRoomModel.RoomModel model) {

    }

    public FavorRoomAdapter setViewUploader(AbsUserTrackFragment.IVisibilityUploader viewUploader) {
        this.viewUploader = viewUploader;
        return this;
    }

    /**
     * A recycled holder may already hold the animated icon; it is restarted if stopped rather than
     * loaded again.
     */
    private void loadPlayStateIcon(ImageView imageView, int color) {
        Object drawable = imageView.getDrawable();
        if (drawable instanceof FrameSequenceDrawable) {
            FrameSequenceDrawable d = (FrameSequenceDrawable) drawable;

            if (!d.isRunning()) d.start();

            imageView.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the raw animation is loaded through Helper with a FrameLoadCallback, which
            // tints, sizes and shows it, or hides the view if loading fails.
            Helper.fromRawResource(BaseApplication.getMainActivity().getResources(), R.raw.host_live_state_white_new, new FrameLoadCallback(this, color, imageView));
        }
    }

    public static class RoomViewHolder extends SimpleViewHolder {

        public TextView titleView;
        public TextView userCountView;
        public TextView categoryNameView;
        public ImageView playStateView;
        public RoundImageView coverView;
        public ViewGroup categoryLayout;

        /**
         * Looks up every row view once; categoryLayout is found but not used by binding.
         */
        public RoomViewHolder(View itemView) {
            super(itemView);

            categoryLayout = (ViewGroup) itemView.findViewById(R.id.live_conch_home_item_category_layout);
            titleView = (TextView) itemView.findViewById(R.id.live_conch_home_item_title);
            userCountView = (TextView) itemView.findViewById(R.id.live_ent_room_user_count_tv);
            categoryNameView = (TextView) itemView.findViewById(R.id.live_conch_home_item_category_name);
            playStateView = (ImageView) itemView.findViewById(R.id.live_conch_home_item_play_state);
            coverView = (RoundImageView) itemView.findViewById(R.id.live_conch_home_item_cover);
        }
    }

    /**
     * Spacing for a grid where column 0 gets the large left gap. Example: with 2 columns and
     * headerCount 1, layout position 1 becomes item 0 with left 15dp, right 4dp and top 0.
     * Position 3 becomes item 2 with top 24dp.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        protected int topSpacing;
        protected int largeSpacing;
        protected int smallSpacing;
        protected int spanCount;
        protected Context context;
        public int headerCount;
        public boolean skipHeader;

        /**
         * @param column 列数
         */
        public SpaceItemDecoration(Context context, int column) {
            this.context = context;
            this.smallSpacing = BaseUtil.dp2px(context, 4);
            this.spanCount = column;
            this.topSpacing = BaseUtil.dp2px(context, 24);
            this.largeSpacing = BaseUtil.dp2px(context, 15);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Header children come out negative, so item indices start at 0 after the headers.
            final int position = parent.getChildLayoutPosition(view) - headerCount;

            XmLogger2.log("dev", "getItemOffsets: " + position);

            // Java's % keeps the sign, so a header at -1 with 2 columns gives -1 and takes the
            // right-column branch unless skipHeader resets it.
            if(position % spanCount == 0) {
                outRect.left = largeSpacing;
                outRect.right = smallSpacing;
            } else {
                outRect.left = smallSpacing;
                outRect.right = largeSpacing;
            }

            outRect.bottom = 0;

            // With skipHeader, headers get no offsets and every real item, including the first
            // row, gets the full top gap.
            if(skipHeader) {
                if(position < 0) {
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    return;
                }

                outRect.top = topSpacing;
                return;
            }

            // The top gap is dropped for items 0 and 1 whatever the column count, and for headers
            // too, since their positions are negative.
            if(position < 2) {//头两个高度不一样
                outRect.top = 0;
            } else {
                outRect.top = topSpacing;
            }
        }
    }

    /**
     * A variant that reassigns all spacing after the parent constructor runs: 8dp small, 15dp top
     * (unused), 16dp large. Its getItemOffsets replaces every side the parent set, so skipHeader
     * has no effect; each item gets 8dp top and bottom, making a 16dp gap between rows.
     */
    public static class ColumnSpaceDecoration extends SpaceItemDecoration {

        /**
         * @param column 列数
         */
        public ColumnSpaceDecoration(Context context, int column) {
            super(context, column);
            this.context = context;
            this.smallSpacing = BaseUtil.dp2px(context, 8);
            this.spanCount = column;
            this.topSpacing = BaseUtil.dp2px(context, 15);
            this.largeSpacing = BaseUtil.dp2px(context, 16);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final int position = parent.getChildLayoutPosition(view) - headerCount;

            XmLogger2.log("dev", "getItemOffsets: " + position);

            if(position % spanCount == 0) {
                outRect.left = largeSpacing;
                outRect.right = smallSpacing;
            } else {
                outRect.left = smallSpacing;
                outRect.right = largeSpacing;
            }
            outRect.top = smallSpacing;
            outRect.bottom = smallSpacing;
        }
    }
}

/*
 * Adapter for recommended room cards. Each bind reports the row to an optional visibility
 * uploader. A null room resets the cover and user count. Otherwise the bind loads the cover, shows
 * the category name only when present, fills the title and hotScore, starts the white-tinted state
 * animation, and binds the room to auto-tracing. The item count follows getDataList, callers can
 * get a lazily built white rounded drawable, and category colors come from an overridable hook
 * called in the constructor.
 */
package com.ximalaya.ting.android.live.conch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conch.ConchAnimationHelper;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.roomcategory.IRoomCategoryColors;
import com.ximalaya.ting.android.live.conchugc.components.roomcategory.RoomCategoryColorPalette;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class RecommendRoomAdapter extends HolderRecyclerAdapter<ConchRoomListModel.PageRoomModel.Room, RecommendRoomAdapter.RecommendRoomHolder> {
    private final DecimalFormat scoreFormat = new DecimalFormat("##0.#");
    private static final long TEN_THOUSAND = 10000;
    private static final long SECOND_MILLIS = 1000;
    public static final int CARD_VIEW_TYPE = 2;

    /**
     * Set by initCategoryColors while this constructor runs. An override of that hook therefore
     * runs before the subclass's own field initializers.
     */
    protected IRoomCategoryColors categoryColors;
    protected Drawable defaultBackground;
    /**
     * Optional. When set, every bound row is passed to it with its position before any content is
     * filled.
     */
    private AbsUserTrackFragment.IVisibilityUploader visibilityUploader;

    /**
     * The white drawable with 10dp corners is built on the first call and the same instance is
     * returned afterwards. Every caller shares it, so a change to it shows everywhere it is used.
     */
    public Drawable getRoundBackground() {
        if (defaultBackground == null) {
            defaultBackground = DrawableUtil.newShapeBuilder()
                    .color(Color.WHITE)
                    .cornerRadius(BaseUtil.dp2px(mContext, 10))
                    .build();
        }
        return defaultBackground;
    }

    public List<ConchRoomListModel.PageRoomModel.Room> getRooms() {
        return getDataList();
    }

    protected void initCategoryColors() {
        categoryColors = new RoomCategoryColorPalette();
    }

    public static class RecommendRoomHolder extends SimpleViewHolder {
        public ViewGroup categoryLayout;
        public TextView titleText;
        public TextView userCountText;
        public TextView categoryNameText;
        public ImageView playStateImage;
        public RoundImageView coverImage;

        public RecommendRoomHolder(View itemView) {
            super(itemView);
            categoryLayout = itemView.findViewById(R.id.live_conch_home_item_category_layout);
            titleText = (TextView) itemView.findViewById(R.id.live_conch_home_item_title);
            userCountText = (TextView) itemView.findViewById(R.id.live_ent_room_user_count_tv);
            categoryNameText = itemView.findViewById(R.id.live_conch_home_item_category_name);
            playStateImage = itemView.findViewById(R.id.live_conch_home_item_play_state);
            coverImage = itemView.findViewById(R.id.live_conch_home_item_cover);
        }
    }

    private int cardMargin;

    public RecommendRoomAdapter(Context context, List<ConchRoomListModel.PageRoomModel.Room> list) {
        super(context, list);
        scoreFormat.setRoundingMode(RoundingMode.HALF_UP);
        // 15dp in pixels, used as the square bounds of the play-state animation.
        cardMargin = BaseUtil.dp2px(mContext, 15);
        initCategoryColors();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than a NullPointerException.
        if (getRooms() != null) {
            return getRooms().size();
        }
        return 0;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.live_item_conch_ent_hall_my_favor_room, RecommendRoomHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(RecommendRoomHolder holder, ConchRoomListModel.PageRoomModel.Room room, int position) {
        // A negative position, or one at or past the list size, returns without touching the
        // views.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        if(visibilityUploader != null) {
            // The uploader is called before the null check, so rows with a null room are reported
            // too.
            visibilityUploader.getView(position, holder.itemView, null);
        }
        // A null entry gets the default cover and an empty count. Title, category, and animation
        // keep whatever the recycled view showed.
        if(room == null) {
            UIStateUtil.setImageResources(R.drawable.host_sound_cover_base, holder.coverImage );
            UIStateUtil.setText(holder.userCountText, "");
            return;
        }

        DisplayUtil.obtainBuilder()
                .imageView(holder.coverImage)
                .defaultImage(R.drawable.host_sound_cover_base)
                .url(room.coverUrl).load();

        String categoryName = room.categoryName;

        // The category label is hidden for a null or empty name, and its text is still set either
        // way.
        UIStateUtil.setVisibleOrGone(!TextUtils.isEmpty(categoryName),holder.categoryNameText);
        UIStateUtil.setText(holder.categoryNameText, categoryName);
        UIStateUtil.setText(holder.titleText, room.title);
        // hotScore is shown as a plain string, so 123456 appears as "123456".
        holder.userCountText.setText(String.valueOf(room.hotScore));

        // Tinted white with SRC_ATOP. The bounds are a cardMargin square, 45px at 3x.
        ConchAnimationHelper.showStateAnimation(holder.playStateImage, ContextCompat.getColor(mContext, R.color.live_white), R.raw.host_live_state_white_new, new Rect(0, 0, cardMargin, cardMargin));
        AutoTraceHelper.bindData(holder.itemView, "conch_recommend_list_card", room);
    }

    private String formatCount(long count) {
        if (count >= 100000) {
            return scoreFormat.format(count * 1.0 / TEN_THOUSAND) + "万";
        }
        if (count < 0) {
            count = 0;
        }
        return String.valueOf(count);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RecommendRoomAdapter setVisibilityUploader(AbsUserTrackFragment.IVisibilityUploader visibilityUploader) {
        this.visibilityUploader = visibilityUploader;
        return this;
    }

    @Override
    protected void onClick(View view, RecommendRoomHolder holder, int position, ConchRoomListModel.PageRoomModel.Room room) {

    }
}

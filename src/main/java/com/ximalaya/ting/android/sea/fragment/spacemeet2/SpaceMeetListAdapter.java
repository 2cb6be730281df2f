/*
 * Binds user cards (avatar, name, age with gender styling, constellation tag, signature, image
 * grid and greet button) into a RecyclerView through HolderRecyclerAdapter. Greet and avatar
 * clicks go to listener objects created on each bind; the avatar uses OnlineRoomClickListener when
 * the item has a room link and OtherSpaceClickListener otherwise. holderToModel records which
 * model each holder last showed, so markGreeted can restyle a greet button in place and fall back
 * to a full refresh. layoutMode controls whether the greet button is visible, and itemHeight, once
 * known, sets the constellation tag's height.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;

import java.util.List;
import java.util.Map;

public class SpaceMeetListAdapter extends HolderRecyclerAdapter<SpaceMeetListModel, SpaceMeetListAdapter.SpaceMeetListViewHolder> {

    /**
     * A value above zero shows the greet button on every card; zero or below leaves it invisible.
     */
    protected int layoutMode;

    protected int maleColor = Color.parseColor("#FF2fa6fd");
    protected int femaleColor = Color.parseColor("#FFFF4268");

    /**
     * Updated on each bind. Because a recycled holder is put again with its new model, each holder
     * maps to the model it shows now.
     */
    protected ArrayMap<SpaceMeetListViewHolder, SpaceMeetListModel> holderToModel = new ArrayMap<>();
    private Context mContext;

    /**
     * While zero or below, each bind posts an AdapterHeightRunnable to the age view; once
     * positive, it is applied as the constellation tag height.
     */
    protected int itemHeight;

    /**
     * One drawable instance shared by every constellation tag.
     */
    private Drawable tagBackground = DrawableUtil.newShapeBuilder()
            .setSolidColor(Color.parseColor("#FF8246E2"))
            .setRadius(100)
            .build();

    /**
     * Greet callback, set through setClickListener.
     */
    public interface IClickListener {
        void clickGreet(int position, int groupPosition, SpaceMeetListModel itemData);

    }

    IClickListener clickListener;

    public void setClickListener(IClickListener listener) {
        this.clickListener = listener;
    }

    public SpaceMeetListAdapter(Context context, List<SpaceMeetListModel> data) {
        super(context, data);
        this.mContext = context;
    }
    @Override
    protected void iniTypeAndHolderClazz() {
        // Registers view type 0 with the card layout and holder class; getItemViewType always
        // returns that type.
        registerTypeAndHolderClazz(0, R.layout.sea_item_space_list, SpaceMeetListAdapter.SpaceMeetListViewHolder.class);
    }

    /**
     * Every position uses the single registered view type 0, so RecyclerView can reuse any
     * holder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindDataToViewHolder(SpaceMeetListViewHolder holder, SpaceMeetListModel itemData, final int position) {
        holder.nameView.setText(itemData.getNickname());
        holder.ageView.setText(itemData.getAge() + "");
        int gender = itemData.getGender();
        // Only values 1 and 2 set an icon and background; any other value leaves the age view's
        // existing ones in place.
        if (gender == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_icon_gender_male_small_white);
            holder.ageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            GradientDrawable gradientDrawable  = DrawableUtil.newShapeBuilder()
                    .setSolidColor(maleColor)
                    .setRadius(100)
                    .build();
            holder.ageView.setBackground(gradientDrawable);
        } else if (gender == 2) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_icon_gender_female_small_white);
            holder.ageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            GradientDrawable gradientDrawable  = DrawableUtil.newShapeBuilder()
                    .setSolidColor(femaleColor)
                    .setRadius(100)
                    .build();
            holder.ageView.setBackground(gradientDrawable);
        }
        // Posting defers the measurement until after the age view has been laid out.
        if (itemHeight <= 0) {
            holder.ageView.post(new AdapterHeightRunnable(this, holder));
        }
        // The greeted state is read from the model, so a recycled holder shows the label of the
        // item it now holds.
        if (itemData.isGreetBtnClick()) {
            holder.greetView.setText("已招呼");
            holder.greetView.setBackgroundResource(R.drawable.sea_list_item_greet_1_bg);
            holder.greetView.setTextColor(mContext.getResources().getColor(R.color.host_color_4Dffffff));
        } else {
            holder.greetView.setText("打招呼");
            holder.greetView.setBackgroundResource(R.drawable.sea_list_item_greet_bg);
            holder.greetView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // 添加点击事件的处理
        holder.greetView.setOnClickListener(new GreetClickListener(this, itemData, position));
        holder.constellationView.setText(itemData.getConstellation());
        holder.constellationView.setBackground(tagBackground);
        // Until itemHeight is known, the tag keeps the height given by its layout.
        if (itemHeight > 0) {
            holder.constellationView.getLayoutParams().height = itemHeight;
        }
        holder.signatureView.setText(itemData.getPersonalSignature());
        ImageManager.from(mContext)
                .displayImage(holder.avatarView, itemData.getAvatar(),
                        R.drawable.host_default_avatar);
        // The nested image adapter is kept per holder; see bindImages.
        holder.bindImages(itemData.getFeedContentPicList(), mContext);
        // An empty room link hides the status with INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(itemData.getOnlineRoomLinkUrl())) {
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.avatarView.setOnClickListener(new OtherSpaceClickListener(this, itemData));
        } else {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.avatarView.setOnClickListener(new OnlineRoomClickListener(this, itemData));
        }
        // Visibility is applied on every bind, so setLayoutMode only needs to rebind to take
        // effect.
        ViewStatusUtil.setViewsVisibility(layoutMode > 0 ? View.VISIBLE : View.INVISIBLE, new View[]{holder.greetView});
        // Records this holder's current model for markGreeted.
        holderToModel.put(holder, itemData);
    }

    @Override
    protected void onClick(View view, SpaceMeetListViewHolder holder, int position, SpaceMeetListModel itemData) {
    }

    /**
     * Finds a holder by reference equality on the model and restyles the first match to the
     * greeted look without rebinding. If no holder maps to item, it calls notifyDataSetChanged
     * instead.
     */
    public void markGreeted(SpaceMeetListModel item) {
        boolean found = false;
        for (Map.Entry<SpaceMeetListViewHolder, SpaceMeetListModel> entry : holderToModel.entrySet()) {
            if (entry.getValue() == item) {
                entry.getKey().greetView.setText("已招呼");
                entry.getKey().greetView.setBackgroundResource(R.drawable.sea_list_item_greet_1_bg);
                entry.getKey().greetView.setTextColor(mContext.getResources().getColor(R.color.host_color_4Dffffff));
                found = true;
                break;
            }
        }
        if (!found) {
            // 列表没有了，刷新一下
            notifyDataSetChanged();
        }
    }

    /**
     * Skips the refresh when the mode is unchanged; otherwise it rebinds all items so greet
     * visibility follows the new mode.
     */
    public void setLayoutMode(int mode) {
        if (mode == layoutMode) {
            return;
        }
        this.layoutMode = mode;
        notifyDataSetChanged();
    }

    public static class SpaceMeetListViewHolder extends SimpleViewHolder {
        // 头像
        public RoundImageView avatarView;
        // 名称
        public TextView nameView;

        // 年龄
        public TextView ageView;


        // 星座
        public TextView constellationView;

        // 个签
        public TextView signatureView;

        // 打招呼按钮
        public TextView greetView;

        // 动态的图片展示
        public RecyclerView imagesView;

        // 在线房间状态
        public View statusLayout;

        public SpaceMeetListViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (RoundImageView) itemView.findViewById(R.id.sea_list_item_iv_avatar);
            this.nameView = (TextView) itemView.findViewById(R.id.sea_list_item_name);
            this.signatureView = (TextView) itemView.findViewById(R.id.sea_list_item_signature);
            this.ageView = (TextView) itemView.findViewById(R.id.sea_list_item_age);
            this.constellationView = (TextView) itemView.findViewById(R.id.sea_list_item_constellation);
            this.greetView = (TextView) itemView.findViewById(R.id.sea_list_item_greet);
            this.imagesView = (RecyclerView) itemView.findViewById(R.id.sea_list_item_multi_img);
            this.statusLayout = itemView.findViewById(R.id.sea_list_item_status_layout);
        }

        /**
         * More than 3 images use a 2-column grid, and up to 3 use a horizontal row; for example, 4
         * URLs give a GridLayoutManager and 3 give a LinearLayoutManager. The manager is replaced
         * only when its exact class differs, so a rebind with the same shape keeps the current
         * one.
         */
        protected void setupImageLayout(List<String> imageUrls, Context context) {
            if (imageUrls.size() > 3) {
                if (imagesView.getLayoutManager() == null || imagesView.getLayoutManager().getClass() != GridLayoutManager.class) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    imagesView.setLayoutManager(gridLayoutManager);
                }
            } else {
                if (imagesView.getLayoutManager() == null || imagesView.getLayoutManager().getClass() != LinearLayoutManager.class) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    imagesView.setLayoutManager(linearLayoutManager);
                }
            }
        }

        /**
         * When ToolUtil.isEmptyCollects reports no images, the grid is hidden and the method
         * returns before touching its adapter.
         */
        public void bindImages(List<String> imageUrls, Context context) {
            if (ToolUtil.isEmptyCollects(imageUrls)) {
                imagesView.setVisibility(View.GONE);
                return;
            }
            // The first bind creates the adapter; later binds on a recycled holder reuse it
            // through updateImages followed by notifyDataSetChanged, since updateImages does not
            // notify.
            ImgGridAdapter imgGridAdapter = (ImgGridAdapter) imagesView.getAdapter();
            imagesView.setVisibility(View.VISIBLE);
            if (imgGridAdapter == null) {
                imgGridAdapter = new ImgGridAdapter(context, imageUrls);
                // The layout manager is set before the adapter is attached.
                setupImageLayout(imageUrls, context);
                imagesView.setAdapter(imgGridAdapter);
            } else {
                // 根据个数实现不同的布局
                setupImageLayout(imageUrls, context);
                imgGridAdapter.updateImages(imageUrls);
                imgGridAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Base for the gift panel's grid adapters. It keeps the views it has created in convertViewList,
 * the items in dataList, and a HolderSelectedCallback that subclass holders report selections and
 * long clicks to. Subclasses tag each created view with an ItemViewHolder, which getItemViewHolder
 * reads back by index. It also builds and caches, on first use, the rounded backgrounds for normal
 * and selected items. It picks a dark or light palette through isDarkBackgroundStyle and the
 * global dark-mode flag.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.utils.ColorUtils2;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHolderAdapter extends BaseAdapter {
    /**
     * Built on first use by getLiveDefaultDrawable and then shared by every item of this adapter.
     * It is never rebuilt, so the palette chosen at that moment stays for the adapter's life.
     */
    private Drawable mLiveDefaultDrawable;
    private Drawable mLiveSelectDrawable;
    protected HolderSelectedCallback selectedCallback;
    /**
     * Views in the order this adapter created them, filled by subclasses; getItemViewHolder
     * indexes into this list.
     */
    protected List<View> convertViewList;
    protected List<BaseItem> dataList;

    public interface HolderSelectedCallback{
        void onHolderLongClick(BaseHolderAdapter adapter, BaseItem item);

        void onHolderSelected(BaseHolderAdapter adapter, BaseItem item, ImageView coverView);
    }

    public BaseHolderAdapter() {
        convertViewList = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    /**
     * Per-view state kept in the view's tag. It holds the item it was created for, and subclasses
     * define how selection and long clicks look and act.
     */
    public abstract static class ItemViewHolder {

        private BaseItem item;

        public ItemViewHolder(BaseItem item) {
           this.item = item;
        }

        public BaseItem getItem2() {
            return item;
        }

        public abstract void setSelected(boolean selected, int holderSelectedPosition);

        public abstract void onLongClick(int position, int priceNeeded);

    }

    public List<BaseItem> getDataList() {
        return dataList;
    }

    /**
     * Returns null when position is outside convertViewList or the view's tag is not an
     * ItemViewHolder, so callers must check for null. The index counts views in creation order,
     * not adapter positions.
     */
    public ItemViewHolder getItemViewHolder(int position) {
        if (position < 0 || position >= convertViewList.size()) {
            return null;
        }
        View convertView = convertViewList.get(position);
        Object tag = convertView.getTag();
        if (!(tag instanceof ItemViewHolder) ) {
            return null;
        }
        ItemViewHolder viewHolder = (ItemViewHolder)tag;
        return viewHolder;
    }

    protected Drawable getLiveDefaultDrawable() {
        if (mLiveDefaultDrawable == null) {
            mLiveDefaultDrawable = createDefaultDrawable();
        }
        return mLiveDefaultDrawable;
    }

    private Drawable createDefaultDrawable() {
        // The dark palette applies when the subclass asks for a dark background or the app is in
        // dark mode. It gives a top-to-bottom gradient between two theme colors with 5dp corners.
        // The light branch uses fixed light colors from ColorUtils2 with the same shape.
        if (isDarkBackgroundStyle() || BaseFragmentActivity.sIsDarkMode) {
            int bg_start = ColorUtils2.getTopActivityColor(R.color.live_common_gift_panel_item_bg_start);
            int bg_end = ColorUtils2.getTopActivityColor(R.color.live_common_gift_panel_item_bg_end);
            return new UIStateUtil.GradientDrawableBuilder()
                    .setColors(new int[]{bg_start, bg_end})
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setCornerRadius(BaseUtil.dp2px(BaseApplication.getTopActivity(), 5))
                    .build();
        } else {
            int bg_start = ColorUtils2.lightItemBgStartColor;
            int bg_end = ColorUtils2.lightItemBgEndColor;
            return new UIStateUtil.GradientDrawableBuilder()
                    .setColors(new int[]{bg_start, bg_end})
                    .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .setCornerRadius(BaseUtil.dp2px(BaseApplication.getTopActivity(), 5))
                    .build();
        }
    }

    protected Drawable getLiveSelectDrawable() {
        if (mLiveSelectDrawable == null) {
            mLiveSelectDrawable = createSelectDrawable();
        }
        return mLiveSelectDrawable;
    }

    
    /**
     * The selected look is a filled shape with a 1dp stroke in selectStrokeColor and 5dp corners.
     * Only the fill color differs between the dark and light palettes.
     */
    private Drawable createSelectDrawable() {
        if (isDarkBackgroundStyle() || BaseFragmentActivity.sIsDarkMode) {
            return new UIStateUtil.GradientDrawableBuilder()
                    .setColor(ColorUtils2.getTopActivityColor(R.color.host_color_80000000))
                    .setStroke(BaseUtil.dp2px(BaseApplication.getTopActivity(), 1), ColorUtils2.selectStrokeColor)
                    .setCornerRadius(BaseUtil.dp2px(BaseApplication.getTopActivity(), 5))
                    .build();
        } else {
            return new UIStateUtil.GradientDrawableBuilder()
                    .setColor(ColorUtils2.lightSelectBgColor)
                    .setStroke(BaseUtil.dp2px(BaseApplication.getTopActivity(), 1), ColorUtils2.selectStrokeColor)
                    .setCornerRadius(BaseUtil.dp2px(BaseApplication.getTopActivity(), 5))
                    .build();
        }
    }
    
    public void setSelectedCallback(HolderSelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    /**
     * 暗色背景
     */
    protected boolean isDarkBackgroundStyle() {
        // Returns true here, so the background drawables and the gift text colors take the dark
        // branch unless a subclass overrides this to return false.
        return true;
    }
}

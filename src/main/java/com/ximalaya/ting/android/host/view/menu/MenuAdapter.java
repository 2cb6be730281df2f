/*
 * List adapter for menu items that picks one of three row layouts per item. ExtendedMenuItem rows
 * show an image summary, highlighted rows show a checkbox, and all others fall back to
 * HolderAdapter with this class's buildHolder and bindViewDatas. Each bind tags its row with the
 * item id and records the holder in holderMap, so getHolder(id) can later change a row's summary,
 * check state or enabled look. Clicks reach onClick, which requires login for checkable items
 * before notifying the select listener. An optional white theme recolors titles, summaries and
 * arrow icons.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

public class MenuAdapter extends HolderAdapter<MenuItem2> {
    /**
     * Receives onItemSelect from onClick. While it is null, clicks are dropped after the login
     * check.
     */
    IMenuItemSelectListener itemSelectListener;
    /**
     * Maps each item id to its most recently bound holder; getHolder reads it. A repeated id keeps
     * only the last holder, and an entry still points at its holder after that row is rebound to
     * another item.
     */
    private ArrayMap<Integer, MenuViewHolder> holderMap = new ArrayMap<>();

    /**
     * Row types returned by getItemViewType. They must stay between 0 and getViewTypeCount() minus
     * one so recycled views match their layout.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CHECK = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * False unless the three-argument constructor sets it. It only gates the apply helpers.
     */
    private boolean whiteTheme;

    public MenuAdapter(Context context, List<MenuItem2> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // One type per constant above, so a recycled view goes back only to rows of the same type.
        return 3;
    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        MenuViewHolder holder = new MenuViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.host_menu_item_title);
        holder.iconView = (ImageView) view.findViewById(R.id.host_menu_item_icon);
        holder.summaryView = (TextView) view.findViewById(R.id.host_menu_item_summary);
        holder.rootView = view;
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.host_item_base_menu;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a position past the end gives TYPE_NORMAL instead of failing on get.
        if (ToolUtil.isEmptyCollects(listData) || position >= listData.size()) {
            return TYPE_NORMAL;
        }
        MenuItem2 itemData = listData.get(position);
        // This is tested before highlighted, so an ExtendedMenuItem that is also highlighted still
        // gets the image row.
        if (itemData instanceof ExtendedMenuItem) {
            return TYPE_IMAGE;
        }
        return itemData.highlighted ? TYPE_CHECK : TYPE_NORMAL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_CHECK) {
            BaseViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.host_item_base_menu_check, null);
                holder = createCheckHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BaseViewHolder) convertView.getTag();
            }

            // getItemViewType returns TYPE_CHECK only for a position inside the list, so this get
            // stays in range.
            final MenuItem2 itemData = listData.get(position);
            bindCheckItem((MenuViewHolder) holder, itemData, position);
            return convertView;

        } else if (type == TYPE_IMAGE) {
            ImageMenuViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.host_item_base_menu_image, null);
                holder = createImageHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageMenuViewHolder) convertView.getTag();
            }

            // The cast below holds because TYPE_IMAGE is returned only for ExtendedMenuItem
            // instances.
            final MenuItem2 itemData = listData.get(position);
            bindImageItem(holder, (ExtendedMenuItem) itemData, position);
            return convertView;
        }

        // TYPE_NORMAL rows, including empty or out-of-range positions, fall back to
        // HolderAdapter's own getView.
        return super.getView(position, convertView, parent);
    }

    /**
     * Check rows get no iconView, so no icon or white arrow is ever set on them.
     */
    public HolderAdapter.BaseViewHolder createCheckHolder(View convertView) {

        MenuViewHolder checkHolder = new MenuViewHolder();
        checkHolder.titleView = (TextView) convertView.findViewById(R.id.host_menu_item_title);
        checkHolder.checkBox = (CheckBox) convertView.findViewById(R.id.host_menu_item_check);
        checkHolder.summaryView = (TextView) convertView.findViewById(R.id.host_menu_item_summary);
        checkHolder.rootView = convertView;
        return checkHolder;
    }

    /**
     * Only summaryImageView and the fields ending in 2 are filled. The inherited MenuViewHolder
     * fields stay null, so inherited setChecked and setEnabled do nothing here. The summary id is
     * an ImageView in this layout.
     */
    public ImageMenuViewHolder createImageHolder(View convertView) {

        ImageMenuViewHolder imageHolder = new ImageMenuViewHolder();
        imageHolder.titleView2 = (TextView) convertView.findViewById(R.id.host_menu_item_title);
        imageHolder.iconView2 = (ImageView) convertView.findViewById(R.id.host_menu_item_icon);
        imageHolder.summaryImageView = (ImageView) convertView.findViewById(R.id.host_menu_item_summary);
        imageHolder.rootView2 = convertView;
        return imageHolder;
    }

    /**
     * The apply helpers change colors only in the white theme; otherwise the inflated layout's
     * colors stay.
     */
    private void applyWhiteText(TextView textView) {
        if (whiteTheme) {
            textView.setTextColor(Color.WHITE);
        }
    }

    private void applyGrayText(TextView summaryView) {
        if (whiteTheme) {
            summaryView.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void applyWhiteArrow(ImageView iconView) {
        if (whiteTheme) iconView.setImageResource(R.drawable.host_arrow_right_white);
    }

    /**
     * Binds an image row: title, icon, an image summary loaded from extraInfo, then click wiring
     * and registration in holderMap.
     */
    protected void bindImageItem(ImageMenuViewHolder holder, final ExtendedMenuItem item, final int position) {
        final View rootView = holder.rootView2;
        holder.titleView2.setText(item.title);
        applyWhiteText(holder.titleView2);
        // A resource icon takes priority over tag, which is passed to ImageManager. With neither,
        // the icon view keeps whatever it showed before.
        if (item.iconResId != 0) {
            holder.iconView2.setImageResource(item.iconResId);
        } else if (item.tag != null) {
            ImageManager.from(context).displayImage(holder.iconView2, item.tag, -1);
        }
        // In the white theme this replaces the icon set just above with the white arrow.
        applyWhiteArrow(holder.iconView2);
        // Whether the summary image shows depends on hint, while the URL it loads comes from
        // extraInfo.
        if (item.hint != null) {
            DisplayUtil.obtainBuilder().setUrl(item.extraInfo)
                    .setImageView(holder.summaryImageView).display();
            holder.summaryImageView.setVisibility(View.VISIBLE);

        } else {
            // Clearing the bitmap stops a recycled row from showing the previous item's image, and
            // INVISIBLE keeps its space.
            holder.summaryImageView.setImageBitmap(null);
            holder.summaryImageView.setVisibility(View.INVISIBLE);
        }
        setClickListener(rootView, item, position, holder);
        // Tagging the row with the id and recording the holder lets getHolder(id) find this row
        // later.
        rootView.setTag(item.id);
        holderMap.put(item.id, holder);
    }

    protected void bindCheckItem(MenuViewHolder holder, MenuItem2 item, int position) {
        holder.titleView.setText(item.title);
        applyWhiteText(holder.titleView);
        // Text when hint is set. Otherwise the text is emptied and hidden with INVISIBLE, so the
        // row height does not change.
        if (item.hint != null) {
            holder.summaryView.setText(item.hint);
            holder.summaryView.setVisibility(View.VISIBLE);
        } else {
            holder.summaryView.setText("");
            holder.summaryView.setVisibility(View.INVISIBLE);
        }
        applyGrayText(holder.summaryView);
        // The old listener is detached before setChecked, so restoring item.checked on a recycled
        // row cannot fire the previous item's listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.checked);
        holder.checkBox.setOnCheckedChangeListener(new MenuItemCheckListener(this, item, position));
        holder.rootView.setTag(item.id);
        holderMap.put(item.id, holder);
    }

    @Override
    public void bindViewDatas(BaseViewHolder convertView, MenuItem2 itemData, int position) {
        final MenuViewHolder holder = (MenuViewHolder) convertView;
        holder.titleView.setText(itemData.title);
        applyWhiteText(holder.titleView);
        if (itemData.iconResId != 0) {
            holder.iconView.setImageResource(itemData.iconResId);
        } else if (itemData.tag != null) {
            ImageManager.from(context).displayImage(holder.iconView, itemData.tag, -1);
        }
        applyWhiteArrow(holder.iconView);
        if (itemData.hint != null) {
            holder.summaryView.setText(itemData.hint);
            holder.summaryView.setVisibility(View.VISIBLE);
        } else {
            holder.summaryView.setText("");
            holder.summaryView.setVisibility(View.INVISIBLE);
        }
        applyGrayText(holder.summaryView);
        setClickListener(holder.rootView, itemData, position, convertView);
        holder.rootView.setTag(itemData.id);
        holderMap.put(itemData.id, holder);
    }

    @Override
    public void onClick(View v, MenuItem2 mData, int position, BaseViewHolder holder) {
        // A checkable item needs UserStateManager.ensureLogin to return true, or the selection is
        // dropped. Other items go straight to the listener.
        if (mData.checkable) {
            if (!UserStateManager.ensureLogin()) return;
        }
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(position, mData);
        }
    }

    public void setItemSelectListener(IMenuItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Null for an id no row has been bound with yet.
     */
    public MenuViewHolder getHolder(int id) {
        return holderMap.get(id);
    }

    /**
     * The only constructor that sets whiteTheme. The two-argument one leaves it false.
     */
    public MenuAdapter(Context context, List<MenuItem2> list, boolean whiteTheme) {
        super(context, list);
        this.whiteTheme = whiteTheme;
    }

    /**
     * Shared holder for normal and check rows. Each layout leaves some fields null, so every
     * setter checks for null first.
     */
    public static class MenuViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView summaryView;
        public ImageView iconView;
        public CheckBox checkBox;

        /**
         * A null summary empties the text and hides it with INVISIBLE, keeping the row's layout.
         */
        public void setSummary(String summary) {
            if (summaryView == null) return;
            if (summary != null) {
                summaryView.setText(summary);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setText("");
                summaryView.setVisibility(View.INVISIBLE);
            }
        }

        public void setChecked(boolean checked) {
            if (checkBox == null) return;
            checkBox.setChecked(checked);
        }

        /**
         * Only disabling has an effect: it greys the summary, hides the icon and stops root
         * clicks. Passing true later does not undo these.
         */
        public void setEnabled(boolean enabled) {
            if (!enabled) {
                if (summaryView != null) summaryView.setTextColor(ContextCompat.getColor(summaryView.getContext(), R.color.host_main_color_BDBDBD));
                if (iconView != null) iconView.setVisibility(View.INVISIBLE);
                if (rootView != null) rootView.setClickable(false);
            }
        }
    }

    /**
     * Image rows keep their views in summaryImageView and the fields ending in 2.
     * createImageHolder never sets checkBox2.
     */
    public static class ImageMenuViewHolder extends MenuViewHolder {
        public View rootView2;
        public TextView titleView2;
        public ImageView iconView2;
        public ImageView summaryImageView;
        public CheckBox checkBox2;

        @Override
        public void setSummary(String summary) {
            if (summaryImageView == null) return;
            if (summary != null) {
                // Here the summary string is loaded as an image URL, not shown as text.
                DisplayUtil.obtainBuilder().setUrl(summary).setImageView(summaryImageView).display();
                summaryImageView.setVisibility(View.VISIBLE);
            } else {
                summaryImageView.setImageBitmap(null);
                summaryImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

}

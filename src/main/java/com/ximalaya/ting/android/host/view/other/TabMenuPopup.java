/*
 * Shows a grid of title-and-icon items in a full-width popup anchored at the bottom. Titles,
 * icons, listeners and resource ids are gathered through the constructors and setters. The popup,
 * grid and adapter are built on the first show and reused afterwards. show attaches the key and
 * item-click listeners each time, dismiss detaches them, and the key listener closes the popup on
 * Menu or Back.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class TabMenuPopup {
    private Context context;
    PopupWindow popupWindow;
    /**
     * These are the class's own lists, which the constructor and setters clear and refill. Later
     * changes to the caller's lists do not show here, and passing null throws from addAll.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private GridView gridView;

    private AdapterView.OnItemClickListener itemClickListener;

    private View.OnKeyListener keyListener;

    private int numColumns = 3;

    private int selectorResId;

    private int backgroundResId;

    private int itemBackgroundResId;

    private TabMenuAdapter adapter;

    public void setIcons(List<Integer> list) {
        icons.clear();
        icons.addAll(list);
    }

    public void setTitles(List<String> list) {
        titles.clear();
        titles.addAll(list);
    }

    public void setNumColumns(int num) {
        // Zero or negative counts are ignored and the previous value is kept.
        if (num > 0) {
            numColumns = num;
        }
    }

    public void setSelectorResId(int resid) {
        selectorResId = resid;
    }

    private void initPopup() {
        // This block runs only on the first call, so a column count, background or selector set
        // after the first show never reaches the grid.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            gridView = new GridView(context);
            gridView.setNumColumns(numColumns);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setVerticalSpacing(BaseUtil.dp2px(context, 10));
            gridView.setHorizontalSpacing(1);
            gridView.setGravity(Gravity.CENTER);
            // A resource id of 0 means no background; the same holds for the selector.
            if (backgroundResId > 0) {
                gridView.setBackgroundResource(backgroundResId);
            }
            if (selectorResId > 0) {
                gridView.setSelector(selectorResId);
            }

            int dp = BaseUtil.dp2px(context, 10);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            gridView.setLayoutParams(layoutParams);
            gridView.setPadding(dp, dp, dp, dp);
            keyListener = new PopupKeyListener(this);
            adapter = new TabMenuAdapter();
            gridView.setAdapter(adapter);
            popupWindow.setContentView(gridView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The drawable wraps no bitmap, so it draws nothing.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            popupWindow.setAnimationStyle(R.style.host_popup_window_from_bottom_animation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Runs on every show, so title and icon changes made through the setters are redrawn.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemclicklistener) {
        itemClickListener = itemclicklistener;
    }

    public void setItemBackgroundResId(int itemresid) {
        itemBackgroundResId = itemresid;
    }

    public void setBackgroundResId(int resid) {
        backgroundResId = resid;
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        } else {
            return popupWindow.isShowing();
        }
    }

    private class TabMenuAdapter extends BaseAdapter {
        public int getCount() {
            // The item count comes from titles alone; icons may be shorter, and positions without
            // an icon skip setting an image.
            return titles.size();
        }

        public Object getItem(int i) {
            // Always null; callers should use the position, which getItemId also returns.
            return null;
        }

        public View getView(int position, View view, ViewGroup parent) {
            TabMenuViewHolder viewHoder;
            // Recycled rows reuse the holder stored in their tag, while new rows are inflated and
            // tagged. The item background is applied only when a row is inflated.
            if (view != null) {
                viewHoder = (TabMenuViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.host_item_tab_menu, null);
                view.setBackgroundResource(itemBackgroundResId);
                viewHoder = new TabMenuViewHolder();
                viewHoder.icon = (ImageView) view.findViewById(R.id.main_tab_menu_icon);
                viewHoder.title = (TextView) view.findViewById(R.id.main_tab_menu_title);

                view.setTag(viewHoder);
            }
            if (icons.size() > position) {
                viewHoder.icon.setImageResource(icons.get(position));
            }
            if (titles.size() > position) {
                viewHoder.title.setText(titles.get(position));
            }
            return view;
        }

        public long getItemId(int i) {
            return i;
        }

        public TabMenuAdapter() {
        }
    }

    private class TabMenuViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * Neither list may be null, because addAll would throw.
     */
    public TabMenuPopup(Context context, List<String> titleList, List<Integer> iconList, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        titles.clear();
        titles.addAll(titleList);
        icons.clear();
        icons.addAll(iconList);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Starts with no items and no item-click listener; set them through the setters before show.
     */
    public TabMenuPopup(Context ctx) {
        context = ctx;
    }

    public void dismiss() {
        if (popupWindow != null) {
            // gridView is non-null here because initPopup always creates it together with
            // popupWindow.
            gridView.setOnItemClickListener(null);
            gridView.setOnKeyListener(null);
            popupWindow.dismiss();
        }
    }

    public void show(View view) {
        initPopup();
        // Listeners are reattached on every show because dismiss clears them.
        gridView.setOnKeyListener(keyListener);
        gridView.setOnItemClickListener(itemClickListener);
        ToolUtil.showPopWindow(popupWindow, view, Gravity.BOTTOM, 0, 0);
    }
}

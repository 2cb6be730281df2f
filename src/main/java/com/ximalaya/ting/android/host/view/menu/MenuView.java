/*
 * Builds a vertical menu in a caller-supplied LinearLayout from a list of MenuItem2 entries. Items
 * are added first. inflate then binds the container once, and buildItems sorts the list, creates a
 * MenuAdapter and adds one view per item tagged with its id; update clears the rows and rebuilds
 * them the same way. Row selections travel from the adapter to this object and on to
 * selectListener. The setItem methods change the stored items and, through adapter.getHolder, the
 * row already on screen, so they rely on inflate having created the adapter.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuView implements IViewMenu, IMenuItemSelectListener, View.OnAttachStateChangeListener {

    /**
     * Set once by inflate; null means the menu has not been inflated yet.
     */
    protected LinearLayout container;
    private ArrayList<MenuItem2> items;
    private MenuAdapter adapter;
    private IMenuItemSelectListener selectListener;
    /**
     * Read only when an adapter is created, so a change takes effect at the next inflate or
     * update.
     */
    private boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * This constructor leaves order at 0, so such items sort after negative orders other than -1
     * and before positive orders and -1.
     */
    @Override
    public void addMenuItem(int id, String title, String desc) {
        if (items == null)
            items = new ArrayList<>();

        items.add(new MenuItem2(id, title, desc, false));
    }

    /**
     * Expects items to exist, which requires some addMenuItem call first. A new adapter replaces
     * any earlier one, and getView gets a null convertView, so no old row view is reused.
     */
    protected void buildItems() {
        if (container == null)
            throw new RuntimeException("menuContainer must be set");

        Collections.sort(items);
        adapter = createAdapter(container.getContext(), items);
        adapter.setItemSelectListener(this);
        for (int i = 0; i < items.size(); i++) {
            View view = adapter.getView(i, null, container);
            AutoTraceHelper.bindData(view, "default", "");
            view.setTag(R.id.host_menu_item_id, items.get(i).id);
            container.addView(view);
        }
    }

    @Override
    public void inflate(LinearLayout container) {
        if (container == null)
            throw new RuntimeException("menu container can not be null");

        if (this.container != null)
            throw new RuntimeException("inflate can only called one time");

        this.container = container;
        buildItems();
        container.addOnAttachStateChangeListener(this);
        // The listener only reports later attach events, so a container that is already attached
        // gets the callback here.
        if (ViewCompat.isAttachedToWindow(container)) {
            onViewAttachedToWindow(container);
        }
    }

    @Override
    public void onItemSelect(int position, MenuItem2 item) {
        if (selectListener != null)
            selectListener.onItemSelect(position, item);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * Before inflate there is no container and nothing happens; an empty list only clears the
     * rows.
     */
    @Override
    public void update() {
        if (container == null)
            return;

        if (ToolUtil.isEmptyCollects(items)) {
            container.removeAllViews();
            return;
        }

        container.removeAllViews();
        buildItems();
    }

    /**
     * Hook for subclasses to supply their own adapter.
     */
    protected MenuAdapter createAdapter(Context context, List<MenuItem2> items) {
        return new MenuAdapter(context, items, selectable);
    }

    public void setSelectListener(IMenuItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Does nothing unless the main activity is a MainActivity.
     */
    protected void startFragment3(BaseFragment fragment) {
        Activity mainActivity = BaseApplication.getMainActivity();
        if (mainActivity instanceof MainActivity) {
            ((MainActivity) mainActivity).startFragment(fragment);
        }
    }

    /**
     * The list position follows order when it lies in 0..size; otherwise the item is appended. For
     * example, with 2 items, order 1 inserts at index 1, and order 5 or -1 appends. buildItems
     * sorts afterwards, so the displayed order comes from compareTo.
     */
    @Override
    public void addMenuItem(int id, int order, String title, boolean checkable) {
        if (items == null)
            items = new ArrayList<>();

        if (order < 0 || order > items.size()) {
            items.add(new MenuItem2(title, id, order, checkable));
        } else {
            items.add(order, new MenuItem2(title, id, order, checkable));
        }
    }

    /**
     * Order -1 marks the item unordered, so it sorts after all ordered items.
     */
    @Override
    public void addMenuItem(int id, String title) {
        addMenuItem(id, -1, title);
    }

    @Override
    public void addMenuItem(int id, int order, String title) {
        addMenuItem(id, order, title, false);
    }

    /**
     * Same placement rule as the order-based overload, using the item's own order.
     */
    @Override
    public void addMenuItem(MenuItem2 item) {
        if (items == null)
            items = new ArrayList<>();

        if (item.order < 0 || item.order > items.size()) {
            items.add(item);
        } else {
            items.add(item.order, item);
        }
    }

    /**
     * Returns the first match's hint, and an empty string when the list is empty or no id matches.
     */
    public String getItemHint(int id) {
        if (ToolUtil.isEmptyCollects(items))
            return "";

        for (MenuItem2 item : items) {
            if (item != null && item.id == id) {
                return item.hint;
            }
        }
        return "";
    }

    protected Activity getTopActivity() {
        return BaseApplication.getTopActivity();
    }

    /**
     * Updates only the first item with this id, then the visible row if the adapter holds one for
     * it.
     */
    public void setItemHint(int id, String hint) {
        if (ToolUtil.isEmptyCollects(items))
            return;

        for (MenuItem2 item : items) {
            if (item != null && item.id == id) {
                item.hint = hint;
                break;
            }
        }

        MenuAdapter.MenuViewHolder holder = adapter.getHolder(id);

        if (holder != null) {
            holder.setSummary(hint);
        }
    }

    /**
     * Unlike setItemHint, this gives every item sharing the id the new title.
     */
    protected void setItemText(int id, String text) {
        if (ToolUtil.isEmptyCollects(items))
            return;

        for (MenuItem2 item : items) {
            if (item != null && item.id == id) {
                item.title = text;
            }
        }

        MenuAdapter.MenuViewHolder holder = adapter.getHolder(id);

        if (holder != null) {
            holder.titleView.setText(text);
        }
    }

    /**
     * Changes only the row's holder; the MenuItem2.checked field is not written here.
     */
    public void setItemChecked(int id, boolean checked) {
        if (ToolUtil.isEmptyCollects(items))
            return;

        MenuAdapter.MenuViewHolder holder = adapter.getHolder(id);

        if (holder != null) {
            holder.setChecked(checked);
        }
    }

    /**
     * Writes hint and checked to the first matching item and to its row, if there is one.
     */
    public void setItemHintAndChecked(int id, String hint, boolean checked) {
        if (ToolUtil.isEmptyCollects(items))
            return;

        for (MenuItem2 item : items) {
            if (item != null && item.id == id) {
                item.hint = hint;
                item.checked = checked;
                break;
            }
        }
        MenuAdapter.MenuViewHolder holder = adapter.getHolder(id);
        if (holder != null) {
            holder.setChecked(checked);
            holder.setSummary(hint);
        }
    }
}

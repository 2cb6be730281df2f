/*
 * Base for the loop adapters that AutoScrollViewPager drives: subclasses create page views, while
 * this class keeps the item list, a pool of spare views per view type and weak references to the
 * views in use. notifyDataSetChanged prewarms the pools and then reports the items to the
 * registered DataChangeListener; getView takes a pooled view or creates one, and recycle returns a
 * view to its type's pool when the pager destroys a page. release, called when the pager detaches,
 * empties the active map and detaches pooled views from their parents.
 */
package com.ximalaya.ting.android.live.common.view.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.Pools;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseLoopPagerAdapter<T extends AutoScrollViewPager.IViewPagerItem> implements ILoopPagerAdapter {

    private DataChangeListener listener;
    /**
     * Keyed by getViewType; each pool is created with capacity 5.
     */
    private ArrayMap<Integer, ViewPool2> viewPools = new ArrayMap<>();
    private List<T> items;
    /**
     * Keyed by real item position; weak references keep the map from holding removed pages alive.
     */
    protected ArrayMap<Integer, WeakReference<View>> activeViews = new ArrayMap<>();
    protected Context context;

    public BaseLoopPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    // 获取不同的View类型数
    private int countViewTypes() {
        // Read into a local so the whole loop sees one list even if setItems swaps it.
        List<T> tempList = items;
        if (ToolUtil.isEmptyCollects(tempList)) {
            return 0;
        }
        Set<Integer> types = new HashSet<>(3);
        for (T item : tempList) {
            types.add(item.getViewType());
        }
        // Example: items with types 1, 2, 1 give 2.
        return types.size();
    }

    /**
     * Makes a new page view for the item at position; parent is null while the pools are
     * prewarmed.
     */
    public abstract View createView(int position, ViewGroup parent);

    // 准备不同类型的ViewPool，并预先放入View
    private void prepareViewPools() {
        List<T> tempList = items;
        if (ToolUtil.isEmptyCollects(tempList)) {
            return;
        }
        // The count only sizes a new map when viewPools is null.
        int types = countViewTypes();
        if (viewPools == null) {
            viewPools = new ArrayMap<>(types);
        }

        int index = 0;
        try {
            for (T item : tempList) {
                ViewPool2 pool = viewPools.get(item.getViewType());
                // The first item of a type creates its pool holding one view; each later item of
                // that type adds one more until isFull reports true.
                if (pool == null) {
                    pool = new ViewPool2(5);
                    pool.release(createView(index, null));
                    viewPools.put(item.getViewType(), pool);
                } else if (!pool.isFull()) {
                    pool.release(createView(index, null));
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemType(int position) {
        // -1 marks a position with no item.
        return getItem(position) != null ? getItem(position).getViewType() : -1;
    }

    @Override
    public T getItem(int position) {
        List<T> tempList = items;
        // A null list or a position outside 0..size-1 gives null.
        return tempList != null && ((position >= 0) && (position <= tempList.size() - 1)) ? items.get(position) : null;
    }

    // 优先从回收池中获取View
    @Override
    public View getView(int position, ViewGroup parent) {
        T item = getItem(position);
        if (item == null) {
            return null;
        }
        ViewPool2 pool = viewPools.get(item.getViewType());
        View view = null;
        if (pool != null) {
            view = pool.acquire();
        }
        // New views get MATCH_PARENT in both directions when the subclass set no layout params.
        if (view == null) {
            view = createView(position, parent);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(params);
        } else {
            // A pooled view still attached elsewhere is detached first, since a view can have only
            // one parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        if (activeViews != null) {
            // Overwrites the entry for this item index, so only the latest view per item is
            // tracked.
            activeViews.put(position, new WeakReference<View>(view));
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        prepareViewPools();
        if (listener != null) {
            listener.onChanged(items);
        }
    }

    @Override
    public void recycle(int position, Object object) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        ViewPool2 pool = viewPools.get(item.getViewType());
        View view = null;
        if (object != null && object instanceof View) {
            view = (View) object;
        }
        // This detach is what takes the page out of the ViewPager container, since destroyItem
        // does not remove it itself.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A missing pool for the type is created on demand with capacity 5.
        if (pool != null) {
            pool.release(view);
        } else {
            pool = new ViewPool2(5);
            pool.release(view);
            viewPools.put(item.getViewType(), pool);
        }

        if (activeViews != null) {
            activeViews.remove(position);
        }
    }

    @Override
    public void release() {
        if (activeViews != null) {
            activeViews.clear();
        }
        if (viewPools != null && viewPools.size() > 0) {
            for (Map.Entry<Integer, ViewPool2> entry : viewPools.entrySet()) {
                // Each view in the pool's element array is detached from its parent and its slot
                // set to null.
                Object[] objects = entry.getValue().getElements();
                if (objects == null) {
                    continue;
                }
                int index = 0;
                for (Object o : objects) {
                    if (o != null && o instanceof View) {
                        detachView((View) o);
                        objects[index] = null;
                    }
                    index++;
                }
            }
        }
    }

    @Override
    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
        // Registering a listener immediately prewarms the pools and, when the listener is
        // non-null, calls onChanged with the current items.
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Lists equal per ToolUtil.isEqualList leave the field unchanged; neither path notifies,
        // so callers follow with notifyDataSetChanged.
        if (ToolUtil.isEqualList(items, this.items)) {
            return;
        }
        this.items = items;
    }

    public static class ViewHolder {
        protected View v;

        public ViewHolder(View view) {
            this.v = view;
        }
    }

    private class ViewPool2 extends Pools.FixedSizePool<View> {
        private ViewPool2(int capacity) {
            super(capacity);
        }
    }

    /**
     * 把ViewPager中的View脱离出来，以便放入回收池
     */
    public static void detachView(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

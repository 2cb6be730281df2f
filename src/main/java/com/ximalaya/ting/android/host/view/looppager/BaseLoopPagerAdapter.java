/*
 * Supplies views for AutoScrollViewPager by item position and keeps per-view-type pools of up to 5
 * views each. notifyDataSetChanged tops up a pool for every item type with views from createView,
 * which this class calls but does not define, and then calls the data-change listener. getView
 * takes a view from its type's pool or creates one, and records the type in a weak map. recycle
 * later uses that record to return the view to the same pool. release detaches pooled views and
 * clears their slots.
 */
package com.ximalaya.ting.android.host.view.looppager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Provide for view pager , should be extend .
 *
 */
public abstract class BaseLoopPagerAdapter<T extends AutoScrollViewPager.IViewPagerItem> implements ILoopPagerAdapter {
    protected Context context;
    /**
     * May be null, in which case getCount returns 0.
     */
    private ArrayList<T> items;
    /**
     * Maps each view type to its pool, which holds at most 5 views.
     */
    private ArrayMap<Integer, ViewPool2> viewPools = new ArrayMap<>();
    /**
     * View type each handed-out view was obtained for.
     */
    private Map<View, Integer> viewTypes = new WeakHashMap<>();

    /**
     * DataChangeListener
     */
    private ILoopPagerAdapter.DataChangeListener dataChangeListener;

    public BaseLoopPagerAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemType(int position) {
        // Returns -1 when the item at the position is null.
        return getItem(position) != null ? getItem(position).getViewType() : -1;
    }


    @Override
    public View getView(int position, ViewGroup parent) {

        T item = getItem(position);
        if (item == null)
            return null;

        int viewType = item.getViewType();
        ViewPool2 viewPool = viewPools.get(viewType);
        View view = null;
        if (viewPool != null) {
            view = viewPool.acquire();
        }
        if (view == null) {
            // Only a newly created view gets MATCH_PARENT layout parameters. A pooled view keeps
            // the parameters it already had.
            view = createView(position, parent);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The type is recorded for pooled and new views alike, so recycle can find the right pool.
        viewTypes.put(view, viewType);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pools are filled before the listener runs, so the page recreation that onChanged
        // triggers can draw from them.
        createViewPools();
        if (dataChangeListener != null)
            dataChangeListener.onChanged(items);
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public void recycle(int position, Object view) {
        T item = getItem(position);
        if (item == null){
            return;
        }

        // The type recorded by getView wins. The item's current type is used only for views that
        // getView did not record.
        Integer recordedType = view instanceof View ? viewTypes.get(view) : null;
        int viewType = recordedType != null ? recordedType : item.getViewType();
        ViewPool2 viewPool = viewPools.get(viewType);

        View drawableView = view == null || !(view instanceof View) ? null : (View) view;
        // to ensure view not attached to a window.
        if (drawableView != null && drawableView.getParent() != null) {
            ((ViewGroup) drawableView.getParent()).removeView(drawableView);
        }
        // release throws IllegalStateException if the view is already pooled, and returns false
        // without storing it if the pool is full.
        if (viewPool != null)
            viewPool.release(drawableView);
        else {
            // A pool is created on first recycle for a type that has none yet.
            viewPool = new ViewPool2(5);
            viewPool.release(drawableView);
            viewPools.put(viewType, viewPool);
        }
    }


    @Override
    public void release() {
        // For each pool, every View slot is detached from its parent and set to null.
        if (viewPools != null && viewPools.size() > 0) {
            for (Map.Entry<Integer, ViewPool2> entry : viewPools.entrySet()) {
                Object[] elements = entry.getValue().getElements();
                if (elements != null) {
                    int i = 0;
                    for (Object element : elements) {
                        if (element != null && element instanceof View) {
                            View view = (View) element;
                            if (view != null && view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            // getElements returns the pool's own array, so this clears the pool's
                            // slot itself.
                            elements[i] = null;
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Counts the distinct view types, for example 2 for types [0, 0, 1].
     */
    private int getViewTypeCount() {
        if (ToolUtil.isEmptyCollects(items))
            return 0;

        Set<Integer> set = new HashSet<>(3);
        for (T item : items) {
            set.add(item.getViewType());
        }

        return set.size();
    }

    private void createViewPools() {
        if (ToolUtil.isEmptyCollects(items))
            return;

        int typeCount = getViewTypeCount(); // view type count.
        // viewPools is initialised at declaration, so typeCount serves only as a capacity if the
        // map has been set to null.
        if (viewPools == null)
            viewPools = new ArrayMap<>(typeCount);

        try {
            int p = 0;
            // Each call adds at most one view per item until that type's pool holds 5. Example:
            // types [0, 0, 1] give pool 0 views for positions 0 and 1 and pool 1 a view for
            // position 2.
            for (T item : items) {
                ViewPool2 viewPool = viewPools.get(item.getViewType());
                if (viewPool == null) {
                    viewPool = new ViewPool2(5);
                    // createView receives a null parent while prefilling.
                    viewPool.release(createView(p, null));

                    viewPools.put(item.getViewType(), viewPool);
                } else if (!viewPool.isFull()) {
                    viewPool.release(createView(p, null));
                }
                p++;
            }


        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(printStackTracePoint, BaseLoopPagerAdapter.this, e);

            try {
                e.printStackTrace();

            } finally {
                LogAspect.getInstance().afterPrintStackTrace(pjp);
            }
        }

    }

    /**
     * Sets the listener notified when the data changes.
     */
    @Override
    public void setDataChangeListener(ILoopPagerAdapter.DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
        // Registering, even with null, rebuilds the pools, and a non-null listener gets onChanged
        // immediately.
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<T> list) {
        if (ToolUtil.isEqualList(list, items))
            return;

        // Only stores the list. notifyDataSetChanged must be called to refresh the pools and the
        // pager.
        this.items = list;
    }

    public static class ViewHolder {
        protected View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    /**
     * A fixed-capacity stack from Pools.ArrayPool, so acquire returns the most recently released
     * view.
     */
    private class ViewPool2 extends Pools.ArrayPool<View> {
        private ViewPool2(int maxPoolSize) {
            super(maxPoolSize);

        }
    }

    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory Factory = new Factory("BaseLoopPagerAdapter.java", BaseLoopPagerAdapter.class);

        // This static part describes the printStackTrace call in createViewPools.
        printStackTracePoint = Factory.makeSJP("method-call", Factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 143);
    }
}

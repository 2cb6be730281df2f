/*
 * A vertical RecyclerView for React Native that shows rows using a fixed set of item views
 * supplied up front. Item views arrive through addItemView; once their count equals cacheSize,
 * rebuildPools sorts them into per-type pools, moves any data set so far into the live list and
 * marks the cache ready. The adapter shares the pools and the data list, and it is only told to
 * refresh after every item view has reported a successful binding, so setData and the insert,
 * replace and remove calls edit the shared list and then wait on that count.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;

public class ReactRecyclerView extends RecyclerView
        implements com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener, ReactRecyclerItemView.BindingSuccessListener {

    /**
     * Type returned for every data row when no type key path is set, and the pool key for item
     * views with no type.
     */
    public final static int DEFAULT_TYPE = 0;

    /**
     * Header and footer keys are hashes of fixed strings, the same hashing that turns item type
     * strings into pool keys.
     */
    public final static int HEADER_TYPE = "__header".hashCode();

    public final static int FOOTER_TYPE = "__footer".hashCode();

    /**
     * Number of item views expected; pools are built only when exactly this many have been added,
     * and zero stops both building and refreshing.
     */
    private int cacheSize;

    private SparseArray<ItemViewPool> pools = new SparseArray<>();

    private ReactRecyclerAdapter adapter;

    private ScrollLockLinearLayoutManager layoutManager;

    private String typeKey;

    /**
     * The list the adapter reads; pendingData holds rows set before the pools exist and is
     * appended here when they are built.
     */
    private ArrayList<ReadableMap> data;

    private ArrayList<ReadableMap> pendingData;

    /**
     * Decides whether setData writes to data or to pendingData, and whether the hierarchy listener
     * is dropped.
     */
    private volatile boolean cacheReady = false;

    private ArrayList<ReactRecyclerItemView> itemViews = new ArrayList<>();

    /**
     * Counts successful item bindings; a refresh is sent only while it equals cacheSize, and only
     * clearItems resets it.
     */
    private int bindCount = 0;

    /**
     * LinearLayoutManager whose vertical scrolling can be switched off while everything else is
     * left unchanged.
     */
    private static class ScrollLockLinearLayoutManager extends LinearLayoutManager {

        private boolean scrollEnabled = true;

        ScrollLockLinearLayoutManager(Context context) {
            super(context);
        }

        void setScrollEnabled(boolean enabled) {
            this.scrollEnabled = enabled;
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }

    public ReactRecyclerView(ReactContext context) {
        super(context);

        pendingData = new ArrayList<>();
        data = new ArrayList<>();

        layoutManager = new ScrollLockLinearLayoutManager(context);
        // With prefetch off, the layout manager asks for views only when they are laid out, not
        // ahead of time.
        layoutManager.setItemPrefetchEnabled(false);
        setLayoutManager(layoutManager);
        // Registers for view-hierarchy update callbacks; onViewHierarchyUpdateEnqueued removes the
        // registration once the cache is ready.
        context.getNativeModule(UIManagerModule.class).setViewHierarchyUpdateDebugListener(this);
    }

    private void rebuildPools() {
        if (cacheSize > 0 && itemViews.size() == cacheSize) {

            for (ReactRecyclerItemView itemView : itemViews) {
                String type = itemView.getType();
                // Untyped views go to the DEFAULT_TYPE pool; typed ones are keyed by the hash of
                // their type string, matching the adapter's hashed values.
                int typeValue = type == null ? DEFAULT_TYPE : type.hashCode();
                ItemViewPool pool = pools.get(typeValue);
                if (pool == null) {
                    pool = new ItemViewPool();
                    pools.append(typeValue, pool);
                }
                pool.addItem(itemView);
            }

            data.addAll(pendingData);

            // Without a typeKey the adapter gives DEFAULT_TYPE to every data row, so that key is
            // pointed at the first pool, in SparseArray key order, that is neither header nor
            // footer, checking at most the first three keys.
            if (TextUtils.isEmpty(typeKey)) {
                // 当未设置typeKey时使用默认类型
                int defaultType = -1;
                for (int i = 0; i < 3; i++) {
                    int type = pools.keyAt(i);
                    if (type != HEADER_TYPE && type != FOOTER_TYPE) {
                        defaultType = type;
                        break;
                    }
                }

                ItemViewPool pool = pools.get(defaultType);
                pools.put(DEFAULT_TYPE, pool);
            }

            int pSize = pools.size();
            RecycledViewPool viewPool = getRecycledViewPool();
            for (int i = 0; i < pSize; i++) {
                int type = pools.keyAt(i);
                ItemViewPool itemViewPool = pools.get(type);
                // Each type's recycled-view limit is its pool size but at least 5; a type with 8
                // views gets 8, one with 2 gets 5.
                viewPool.setMaxRecycledViews(type, Math.max(itemViewPool.size(), 5));
            }
            cacheReady = true;
        }
    }

    public void addItemView(View view) {
        if (view instanceof ReactRecyclerItemView) {
            ReactRecyclerItemView reactChild = (ReactRecyclerItemView) view;
            reactChild.setBindingSuccessListener(this);
            itemViews.add(reactChild);
        }
        // Pools build as soon as the cacheSize-th view arrives; setCacheSize checks the same
        // condition, so the two calls can come in either order.
        if (cacheSize > 0 && itemViews.size() == cacheSize) {
            rebuildPools();
        }
    }

    /**
     * 滑动至指定item位置
     * @param targetPosition 目标位置
     */
    public void scrollToIndex(int targetPosition) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        // Offset 0 puts the top of the target row at the top edge of the list.
        linearLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
    }

    @Override
    public void onBindingSuccess() {
        bindCount++;
        notifyIfAllBound();
    }

    public RecyclerView.Adapter createAdapter() {
        // The adapter keeps references to the same pools and data list, so later edits here reach
        // it on the next notify.
        adapter = new ReactRecyclerAdapter(pools, data);
        return adapter;
    }

    public void refreshAdapter() {
        notifyIfAllBound();
    }

    public void clearItems() {
        for (ReactRecyclerItemView itemView : itemViews) {
            // Each item view is released before the lists are emptied, and the counters are reset
            // so pools rebuild when cacheSize views arrive again.
            itemView.release();
        }
        itemViews.clear();
        data.clear();
        pools.clear();
        pendingData.clear();
        bindCount = 0;
        cacheReady = false;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        if (cacheSize > 0 && itemViews.size() == cacheSize) {
            rebuildPools();
        }
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        layoutManager.setScrollEnabled(canScrollVertically);
    }

    public void setData(ReadableArray array) {
        // Before the pools exist rows go to pendingData, which rebuildPools appends to data;
        // afterwards they replace data directly.
        ArrayList<ReadableMap> target = cacheReady ? this.data : this.pendingData;
        target.clear();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            target.add(array.getMap(i));
        }
        notifyIfAllBound();
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
        // createAdapter must already have run, since the key path is passed straight to the
        // adapter.
        adapter.setKeyPath(typeKey);
    }

    private void notifyIfAllBound() {
        // Both the count check and cacheSize above zero are needed, so edits made before every
        // view has bound only change the list.
        if (cacheSize > 0 && bindCount == cacheSize) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void replaceItem(int index, ReadableMap item) {
        int size = this.data.size();
        // An out-of-range index or a null item is ignored.
        if (index < 0 || index >= size || item == null) {
            return;
        }
        this.data.set(index, item);
        notifyIfAllBound();
    }

    public View getItemView(int index) {
        // Indexes item views in the order they were added, not data rows.
        return itemViews.get(index);
    }

    public void insertItems(int index, ReadableArray source) {
        // An index equal to the size appends; a larger one is ignored.
        if (index > this.data.size() || source == null) {
            return;
        }
        int size = source.size();
        if (size == 0) {
            return;
        }

        ArrayList<ReadableMap> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Entries that are not maps are skipped, so the inserted count can be smaller than the
            // source size.
            if (source.getType(i) == ReadableType.Map) {
                items.add(source.getMap(i));
            }
        }

        if (items.size() > 0) {
            this.data.addAll(index, items);
            notifyIfAllBound();
        }
    }

    @Override
    public void onViewHierarchyUpdateFinished() {

    }

    @Override
    public void onViewHierarchyUpdateEnqueued() {
        // Once the cache is ready the listener unregisters itself, so this refresh runs on the
        // first enqueued update after that.
        if (cacheReady) {
            ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).setViewHierarchyUpdateDebugListener(null);
            notifyIfAllBound();
        }
    }

    public void removeItems(int index, int count) {
        int size = this.data.size();
        if (index >= size || count <= 0) {
            return;
        }

        int start = index;
        // Example: size 10, index 8, count 5 gives end = min(5, 2) + 8 = 10, removing items 9 then
        // 8; going backwards keeps the lower indexes in place.
        int end = Math.min(count, size - index) + index;
        for (int i = end - 1; i >= start; i--) {
            this.data.remove(i);
        }
        notifyIfAllBound();
    }

}

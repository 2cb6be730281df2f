/*
 * Maps a list of React data maps, plus an optional header and footer row, onto pre-built item
 * views drawn from per-type pools. A row's type comes from a dot-separated key path into its map:
 * the value found there is turned into a string and hashed, which matches pool keys made by
 * hashing type strings. onCreateViewHolder takes an unattached view from the pool for that type,
 * and onBindViewHolder hands the row's map to it.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.ximalaya.reactnative.widgets.recyclerview.binding.BindingModel.ValueType;

import java.util.ArrayList;

public class ReactRecyclerAdapter extends RecyclerView.Adapter<ReactRecyclerViewHolder> {

    /**
     * Pools keyed by view type, shared with the owning view; a header or footer row exists only
     * when a pool is registered under its type.
     */
    private SparseArray<ItemViewPool> pools;

    private ArrayList<ReadableMap> items;

    /**
     * Segments of the type key path; null until setKeyPath is called, and while null every data
     * row gets DEFAULT_TYPE.
     */
    private String[] keyPath;

    /**
     * Remembers how the first value was read so later rows reuse the same getter; nothing here
     * resets it, so all rows are expected to hold the same kind of value.
     */
    private ValueType cachedValueType = ValueType.UNKNOWN;

    public ReactRecyclerAdapter(SparseArray<ItemViewPool> pools, ArrayList<ReadableMap> items) {
        this.pools = pools;
        this.items = items;
    }

    private boolean hasFooter() {
        return pools.get(ReactRecyclerView.FOOTER_TYPE) != null;
    }

    private boolean hasHeader() {
        return pools.get(ReactRecyclerView.HEADER_TYPE) != null;
    }

    @Override
    public int getItemCount() {
        // Example: 10 data items with both a header and a footer give 12 rows.
        return items.size()
                + (hasHeader() ? 1 : 0)
                + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0 && hasHeader()) {
            return ReactRecyclerView.HEADER_TYPE;
        }

        if (position == getItemCount() - 1 && hasFooter()) {
            return ReactRecyclerView.FOOTER_TYPE;
        }

        if (keyPath == null) {
            return ReactRecyclerView.DEFAULT_TYPE;
        }

        // Shifts by one when a header occupies position 0, so position 1 reads data item 0.
        int index = hasHeader() ? position - 1 : position;

        ReadableMap data = items.get(index);
        int len = keyPath.length;
        // Walks every segment except the last as nested maps; for "a.b.kind" it descends into a,
        // then b, and reads kind there.
        for (int i = 0; i < len - 1; i++) {
            data = data.getMap(keyPath[i]);
        }
        String key = keyPath[len - 1];
        if (data.hasKey(key)) {
            switch (cachedValueType) {
                case INT:
                    // Numbers and booleans hash their string form, so an int 3 gives
                    // "3".hashCode(), the same key as a view whose type string is "3".
                    return String.valueOf(data.getInt(key)).hashCode();
                case DOUBLE:
                    return String.valueOf(data.getDouble(key)).hashCode();
                case BOOLEAN:
                    return String.valueOf(data.getBoolean(key)).hashCode();
                case STRING:
                    return data.getString(key).hashCode();
                case UNKNOWN:
                    // 首次取值时按字段的实际类型确定取值方式并缓存
                    ReadableType type = data.getType(key);
                    if (type == ReadableType.String) {
                        cachedValueType = ValueType.STRING;
                        return data.getString(key).hashCode();
                    }

                    if (type == ReadableType.Boolean) {
                        cachedValueType = ValueType.BOOLEAN;
                        return String.valueOf(data.getBoolean(key)).hashCode();
                    }

                    // getInt is tried first and getDouble is used if it throws; the cached type
                    // ends up as whichever getter succeeded.
                    if (type == ReadableType.Number) {
                        try {
                            cachedValueType = ValueType.INT;
                            return String.valueOf(data.getInt(key)).hashCode();
                        } catch (Exception e) {
                            cachedValueType = ValueType.DOUBLE;
                            return String.valueOf(data.getDouble(key)).hashCode();
                        }

                    }
            }
        }

        // 未找到对应字段或字段类型不支持，抛出异常
        throw new RuntimeException("cannot find type of data: " + keyPath);
    }

    public void setKeyPath(String keyPath) {
        // Splits on a literal dot, so "item.kind" becomes ["item", "kind"].
        this.keyPath = keyPath.split("\\.");
    }

    @NonNull
    @Override
    public ReactRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Null comes back when there is no pool for the type or every view in it is already
        // attached.
        ItemViewPool pool = pools.get(viewType);
        ReactRecyclerItemView view = null;
        if (pool != null) {
            view = pool.nextAvailable();
        }
        if (view == null) {
            return null;
        }
        return new ReactRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReactRecyclerViewHolder holder, int position) {
        // Header and footer rows are bound with null data rather than an item map.
        int viewType = getItemViewType(position);
        if (viewType == ReactRecyclerView.HEADER_TYPE || viewType == ReactRecyclerView.FOOTER_TYPE) {
            holder.bind(null);
            return;
        }
        View view = holder.itemView;
        // The item view is told its data index, which excludes the header row.
        int index = hasHeader() ? position - 1 : position;
        if (view instanceof ReactRecyclerItemView) {
            ((ReactRecyclerItemView) view).setIndex(index);
            holder.bind(items.get(index));
        }
    }

}

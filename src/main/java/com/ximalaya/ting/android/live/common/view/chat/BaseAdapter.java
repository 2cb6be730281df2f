/*
 * Serves as the base RecyclerView adapter for chat lists: it keeps a list of items behind an
 * optional header row and hands view creation and binding to subclass hooks. Adapter positions are
 * data indices shifted by getHeaderCount, which is 1 only while headerLayout exists and has
 * children. getItemCount, both bind paths and the add, prepend, append and remove notifications
 * all apply that shift, while setData swaps the whole list and refreshes everything. Click
 * listeners are stored here for subclasses and holders to fetch through the getters, and attach
 * and detach events are forwarded to the holder itself.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static String TAG = "BaseAdapter";

    /**
     * Backing list, where index 0 is adapter position getHeaderCount(). It is null only if the
     * constructor received null, because setData and the add methods replace null with a new
     * ArrayList.
     */
    protected List<T> data;
    /**
     * Header container that counts as one extra row at adapter position 0, but only while it has
     * at least one child view.
     */
    protected LinearLayout headerLayout;

    protected IOnItemClickListener itemClickListener;
    protected LayoutInflater inflater;

    private void onDataCountChanged(int count) {
    }

    public interface IOnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    protected IOnItemLongClickListener itemLongClickListener;

    public interface IOnItemLongClickListener {
        void onItemLongClick(BaseAdapter adapter, View view, int position);
    }
    protected IOnItemFailedViewClickListener failedViewClickListener;

    public interface IOnItemFailedViewClickListener {
        void onItemFailedViewClick(BaseAdapter adapter, View view, int position);
    }

    protected IOnItemCollectClickListener collectClickListener;

    public interface IOnItemCollectClickListener {
        void onItemCollectClick(BaseAdapter adapter, View view, int position);
    }
    protected IOnItemGuardClickListener guardClickListener;

    public interface IOnItemGuardClickListener {
        void onItemGuardClick(BaseAdapter adapter, View view, int position);
    }


    /**
     * Keeps the given list reference as it is, so later adds and removes change the caller's list
     * too.
     */
    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract VH createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(VH holder, T item, int position);

    protected abstract void bindViewHolderWithPayloads(VH holder, T item, int position, List<Object> payloads);

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
    }

    public IOnItemFailedViewClickListener getFailedViewClickListener() {
        return failedViewClickListener;
    }

    public IOnItemGuardClickListener getGuardClickListener() {
        return guardClickListener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Takes a data index, not an adapter position. An index at or past the list size returns null
     * instead of throwing.
     */
    public T getItem(@IntRange(from = 0) int position) {
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // With no data the count is just the header row, 0 or 1. For example, a header plus 5
        // items gives 6.
        if (data == null || data.isEmpty()) {
            return getHeaderCount();
        }

        return getHeaderCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default RecyclerView view type unless a subclass overrides getBaseItemViewType.
        return getBaseItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cached layout manager is cleared, and each attach registers a new scroll listener
        // built from this adapter.
        layoutManager = null;
        recyclerView.addOnScrollListener(new ChatListScrollListener(this));
    }

    public void setData(@Nullable List<T> data) {
        // Null becomes an empty list, so the add methods and getItemCount find a list after this
        // call. Every position may change, so a full refresh is requested.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void prependData(@NonNull Collection<? extends T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        // New items go to the front and take the positions just after the header. For example,
        // with a header and 3 items prepended, positions 1 to 3 are reported as inserted.
        this.data.addAll(0, data);
        notifyItemRangeInserted(getHeaderCount(), data.size());

        onDataCountChanged(data.size());
    }

    /**
     * Plain value that the adapter only stores and returns; nothing here reads it.
     */
    protected int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        com.ximalaya.ting.android.xmutil.XmLogger2.log(TAG, "onCreateViewHolder, viewType: " + viewType);

        return createItemViewHolder(parent, viewType);
    }

    public void addItem(T item) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(item);
        // The new last item sits at data index size-1, shifted by the header. For example, with a
        // header and the list grown to 4 items, position 4 is reported.
        notifyItemInserted(data.size() - 1 + getHeaderCount());

        onDataCountChanged(1);
    }

    public IOnItemCollectClickListener getCollectClickListener() {
        return collectClickListener;
    }

    public void removeItem(int position) {
        // The list is changed first, then the removal is reported at the header-shifted position,
        // and the following rows are asked to rebind so they get their new positions.
        data.remove(position);
        final int finalPosition = position + getHeaderCount();
        notifyItemRemoved(finalPosition);
        onDataCountChanged(0);
        notifyItemRangeChanged(finalPosition, data.size() - finalPosition);
    }

    public void appendData(@NonNull Collection<? extends T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        // The start is the old size plus the header. For example, 5 existing items plus 3 appended
        // gives size 8, and 8 - 3 + 1 = 6 with a header, so 3 rows are reported from position 6.
        notifyItemRangeInserted(this.data.size() - data.size() + getHeaderCount(), data.size());

        onDataCountChanged(data.size());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        // Passes the detach on to the holder together with its root view, mirroring
        // onViewAttachedToWindow.
        holder.onViewDetachedFromWindow(holder.itemView);
    }

    public int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0
                ? 0
                : 1;
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        com.ximalaya.ting.android.xmutil.XmLogger2.log(TAG, "onBindViewHolder, position: " + position + "holder " + holder);
        bindViewHolder(holder, getDataItem(position), position);

    }

    /**
     * Converts an adapter position to an item. The header row (position 0 when a header exists)
     * gets null, so subclass bind methods must accept a null item.
     */
    private T getDataItem(int position) {
        int index = position - getHeaderCount();
        return index >= 0 ? getItem(index) : null;
    }

    LinearLayoutManager layoutManager;

    Set<IChatListScrollStateListener> scrollStateListeners;

    public IOnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        com.ximalaya.ting.android.xmutil.XmLogger2.log(TAG, "onBindViewHolder, position: " + position + ", holder: " + holder + ", payloads: " + payloads);
        // Empty payloads mean a full rebind, as the RecyclerView contract says. Otherwise the
        // subclass receives the payloads for a partial update of the same item.
        if (payloads.isEmpty()) {
            bindViewHolder(holder, getDataItem(position), position);
        } else {
            bindViewHolderWithPayloads(holder, getDataItem(position), position, payloads);
        }
    }


    protected int getBaseItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow(holder.itemView);
    }




    public void setItemClickListener(IOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(IOnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setFailedViewClickListener(IOnItemFailedViewClickListener failedViewClickListener) {
        this.failedViewClickListener = failedViewClickListener;
    }

    public void setCollectClickListener(IOnItemCollectClickListener collectClickListener) {
        this.collectClickListener = collectClickListener;
    }

    public void setGuardClickListener(IOnItemGuardClickListener guardClickListener) {
        this.guardClickListener = guardClickListener;
    }

    public IOnItemLongClickListener getLongClickListener() {
        return itemLongClickListener;
    }
}

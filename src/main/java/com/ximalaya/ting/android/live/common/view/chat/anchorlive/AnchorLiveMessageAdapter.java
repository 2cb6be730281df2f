/*
 * Binds anchor live chat messages to item views made by AnchorLiveAdapter, on top of
 * MultiItemAdapter. Each created item view is registered in a set of scroll-state listeners and
 * removed again through ViewRecycledListener when the view reports that it was recycled. The
 * RecyclerView reference stored on attach lets the notify helpers skip notifications while a
 * layout is running.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.BaseViewHolder;
import com.ximalaya.ting.android.live.common.view.chat.IChatListScrollStateListener;
import com.ximalaya.ting.android.live.common.view.chat.MultiItemAdapter;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AnchorLiveMessageAdapter extends MultiItemAdapter<IAnchorLiveMessage, BaseViewHolder<IAnchorLiveMessage>> {

    private RecyclerView recyclerView;

    public static final String logTag ="AnchorLiveMessageAdapter";
    /**
     * A copy-on-write set: iteration sees a snapshot, so views can be added or removed while it is
     * being iterated. Adding the same view twice keeps one entry.
     */
    Set<IChatListScrollStateListener> scrollStateListeners2;
    private int pendingPosition;
    private LinearLayoutManager layoutManager3;
    private AnchorLiveAdapter itemFactory;

    protected AnchorLiveMessageAdapter(AnchorLiveAdapter itemFactory) {
        // Starts with an empty, mutable list.
        super(new ArrayList<>());
        this.itemFactory = itemFactory;
        this.scrollStateListeners2 = new CopyOnWriteArraySet<>();
    }
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder<IAnchorLiveMessage> holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    public void clear() {
        if(data!=null){
            data.clear();
        }

        notifyDataSetChanged();

    }

    /**
     * Treats its argument as an adapter position for notifyItemChanged. During layout the
     * notification is dropped, not deferred. Before attach, recyclerView is null and this throws
     * NullPointerException.
     */
    final public void onDataCountChanged(int finalAddNum) {
        if (!recyclerView.isComputingLayout()) {
            notifyItemChanged(finalAddNum);
        }
    }

    /**
     * Skips the full refresh during layout instead of posting it for later.
     */
    final public void notifyDataSetChangedSafely() {
        if(!recyclerView.isComputingLayout()){
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept for the isComputingLayout checks in the two notify helpers.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    protected BaseViewHolder<IAnchorLiveMessage> onCreateDefineViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemView view = itemFactory.createItemView(parent, viewType);
        // Each item view is also a scroll-state listener. The recycled listener set two lines
        // below removes it from the set again.
        scrollStateListeners2.add(view);
        LiveHelper.Logger2.log("zsx-scroll onCreateDefineViewHolder, listener size: "+scrollStateListeners2.size());
        LiveLogger.info("AnchorLiveMessageAdapter","onCreateDefineViewHolder viewType "+viewType+" listener size: "+scrollStateListeners2.size());
        view.setRecycledListener(new ViewRecycledListener(this, view));
        BaseViewHolder holder = view.getHolder();
        // Links the holder back to this adapter.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder<IAnchorLiveMessage> holder, IAnchorLiveMessage data, int position) {
        holder.bind(data,position);
    }

    @Override
    protected void bindViewHolderWithPayloads(BaseViewHolder<IAnchorLiveMessage> holder, IAnchorLiveMessage data, int position, List<Object> payloads) {
        holder.bindWithPayloads(data,position,payloads);
    }
}

/*
 * Shows the user's rooms as one flat list that mixes section titles with room rows. The view type
 * is chosen per item by class: a KtvMyRoomHeaderItem becomes a title row and anything else a room
 * row. Binding fills a row only when the holder and item types agree. The caller owns the list and
 * fills it through getData.
 */
package com.ximalaya.ting.android.live.ktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;

import java.util.List;

/**
 * The my-room list: header rows (KtvMyRoomHeaderItem) followed by the rooms under them.
 */
public class KtvMyRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder treats any type other than TYPE_HEADER as a room row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ROOM = 2;

    private final Context context;
    /**
     * Entries are expected to be KtvMyRoomHeaderItem or MyRoomModel.RoomModel; any other object
     * gets a room row that stays unbound.
     */
    private final List<Object> items;

    public KtvMyRoomAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The list shown, the same instance the fragment fills.
     */
    public List<Object> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Everything that is not a header, null entries included, is given a room row.
        return items.get(position) instanceof KtvMyRoomHeaderItem ? TYPE_HEADER : TYPE_ROOM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.live_item_conch_ent_hall_my_room_title, parent, false));
        }
        return new RoomHolder(inflater.inflate(R.layout.live_item_conch_ent_hall_my_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Both the holder and the item are checked, so a mismatch such as a null entry leaves the
        // row as it was without throwing.
        if (holder instanceof HeaderHolder && item instanceof KtvMyRoomHeaderItem) {
            ((HeaderHolder) holder).titleView.setText(((KtvMyRoomHeaderItem) item).title);
        } else if (holder instanceof RoomHolder && item instanceof MyRoomModel.RoomModel) {
            MyRoomModel.RoomModel room = (MyRoomModel.RoomModel) item;
            ((RoomHolder) holder).titleView.setText(room.title);
            ImageManager.from(context).displayImage(((RoomHolder) holder).coverView, room.largeCoverUrl, -1);
        }
    }

    /**
     * Marks a section title in the mixed list; only its class and title are read.
     */
    public static class KtvMyRoomHeaderItem {
        public final String title;

        public KtvMyRoomHeaderItem(String title) {
            this.title = title;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.live_tv_my_room_title);
        }
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;

        RoomHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.live_iv_cover);
            titleView = itemView.findViewById(R.id.live_tv_title);
        }
    }
}

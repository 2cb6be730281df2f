/*
 * Binds the KTV home's room list to grid cards and spaces them. The fragment passes in the list
 * and, optionally, a visibility uploader. Each bind fills the title, the cover and a now-singing
 * line, then reports the card's view to the uploader. KtvHomeItemDecoration spreads an 8 dp gap
 * evenly across columns and skips a header row when told the list has one.
 */
package com.ximalaya.ting.android.live.ktv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;

import java.util.List;

/**
 * The KTV home's room cards: cover, room title and the song being sung.
 */
public class KtvHomeAdapter extends RecyclerView.Adapter<KtvHomeAdapter.RoomHolder> {

    private final Context context;
    /**
     * The caller's list itself, held by reference; the adapter never changes it, so the caller
     * edits it and then notifies.
     */
    private final List<MyRoomModel.ListModel> rooms;
    /**
     * Optional; while null, binding reports no exposure.
     */
    private AbsUserTrackFragment.IVisibilityUploader visibilityUploader;

    public KtvHomeAdapter(Context context, List<MyRoomModel.ListModel> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setVisibilityUploader(AbsUserTrackFragment.IVisibilityUploader visibilityUploader) {
        this.visibilityUploader = visibilityUploader;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever asked for.
        return rooms == null ? 0 : rooms.size();
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_ktv_home_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
        MyRoomModel.ListModel item = rooms.get(position);
        // A null item or one without roomResp gives an empty title and skips the cover load.
        MyRoomModel.RoomModel room = item == null ? null : item.roomResp;
        holder.titleView.setText(room == null ? "" : room.title);
        if (room != null) {
            ImageManager.from(context).displayImage(holder.coverView, room.largeCoverUrl, -1);
        }
        // A missing song and an empty name both clear the line, so a recycled card never shows the
        // previous room's song; a song named Moon shows as the prefix followed by Moon.
        String song = item == null || item.songResp == null ? null : item.songResp.songName;
        holder.songView.setText(TextUtils.isEmpty(song) ? "" : "正在演唱：" + song);
        if (visibilityUploader != null) {
            // Reports on every bind, re-binds of the same position included, with the adapter
            // position and the card's root view.
            visibilityUploader.getView(position, holder.itemView, null);
        }
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView songView;

        RoomHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.live_iv_cover);
            titleView = itemView.findViewById(R.id.live_tv_title);
            songView = itemView.findViewById(R.id.live_tv_song);
        }
    }

    /**
     * Even gaps between the cards of a grid with the given columns; with mHasHeader the list's first
     * row (a header) gets none.
     */
    public static class KtvHomeItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Set by the caller before layout; when true, adapter position 0 is the header and gets no
         * offsets.
         */
        public boolean mHasHeader;
        private final int spanCount;
        private final int space;

        public KtvHomeItemDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            // The 8 dp gap is converted to pixels once, with this context's density.
            this.space = BaseUtil.dp2px(context, 8);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view being removed reports NO_POSITION (-1), which also ends up below zero and
            // gets no offsets.
            int position = parent.getChildAdapterPosition(view);
            if (mHasHeader) {
                // Shifting by one makes the first card column 0, so the column arithmetic ignores
                // the header.
                position--;
            }
            if (position < 0) {
                return;
            }
            // Left and right add up to the same gap between any two cards and at both edges: with
            // spanCount 2 and space 16 px, column 0 gets 16 left and 8 right, and column 1 gets 8
            // left and 16 right.
            int column = position % spanCount;
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            // Only a bottom gap is added between rows; no top offset is set, so the first row sits
            // flush with the top.
            outRect.bottom = space;
        }
    }
}

/*
 * Recycler adapter that shows exit-room options as cells with an icon and a label. It registers
 * one view type with one holder class, and binding picks between a visible, clickable cell and a
 * hidden placeholder. An option whose text is the literal word "null" becomes the placeholder and
 * keeps its slot in the layout.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class ExitRoomAdapter extends HolderRecyclerAdapter<ExitOption, ExitRoomAdapter.ExitRoomViewHolder> {
    public ExitRoomAdapter(Context context, List<ExitOption> list) {
        super(context, list);
    }

    @Override
    protected void onClick(View v, ExitRoomViewHolder holder, int position, ExitOption data) {
    }

    @Override
    protected void onBindDataToViewHolder(ExitRoomViewHolder holder, ExitOption data, int position) {
        // This compares against the four-letter string "null", not a null reference, so an option
        // whose text field is really null takes the visible branch.
        if (!"null".equals(data.text)) {
            holder.icon.setImageResource(data.iconResId);
            holder.name.setText(data.text);
            setOnClickListener(holder.itemView, holder, position, data);
            // Visibility is reset here because a recycled holder may have been hidden by the
            // placeholder branch, and without this it would stay invisible.
            holder.itemView.setVisibility(0);
            return;
        }
        // The placeholder still gets its icon and cleared text but no click listener, and
        // INVISIBLE rather than GONE keeps its space.
        holder.icon.setImageResource(data.iconResId);
        holder.name.setText("");
        holder.itemView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Type 0 is the only view type, so every option uses this layout and holder.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_conch_exit_room, ExitRoomViewHolder.class);
    }

    public static class ExitRoomViewHolder extends SimpleViewHolder {
        public ImageView icon;
        public TextView name;

        public ExitRoomViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.live_conch_exit_item_icon);
            name = v.findViewById(R.id.live_conch_exit_item_name);
        }
    }

}

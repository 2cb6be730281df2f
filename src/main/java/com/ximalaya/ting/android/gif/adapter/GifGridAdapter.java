/*
 * Shows a RecyclerView grid of GIF thumbnails taken from an IXmGifList that the adapter holds by
 * reference. Each bind asks the host image loader to draw the item's thumbnail GIF into the
 * holder's image view, with a default placeholder until it loads. setGifList swaps the list
 * without any notify call, so callers must refresh the view themselves. clear empties the shared
 * list in place, which the caller's list reference also sees.
 */
package com.ximalaya.ting.android.gif.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.gif.model.IXmGifModel;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.main.common.R;

public class GifGridAdapter extends RecyclerView.Adapter<GifGridAdapter.GifViewHolder> {
    private IXmGifList gifList;

    public GifGridAdapter(IXmGifList gifList) {
        this.gifList = gifList;
    }

    public void setGifList(IXmGifList gifList) {
        this.gifList = gifList;
    }

    public IXmGifList getGifList() {
        return gifList;
    }

    @Override
    public int getItemCount() {
        return gifList.size();
    }

    /**
     * Refreshes only when the list was non-null and had items, so clearing an empty grid triggers
     * no redraw.
     */
    public void clear() {
        if (gifList != null && gifList.size() > 0) {
            gifList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_gif_show, parent, false);
        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        // Loads the thumbnail's GIF url rather than the full GIF, showing the default drawable
        // until loading finishes.
        IXmGifModel xmGifModel = gifList.get(position);
        DisplayUtil.obtainBuilder()
                .load(xmGifModel.getThumb().getGif())
                .placeholder(R.drawable.main_ic_gif_image_defult)
                .into(holder.thumbView)
                .show();
    }


    public static class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        public GifViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that rebinding a recycled row needs no findViewById.
            thumbView = itemView.findViewById(R.id.main_gif_item_iv);
        }


    }


}

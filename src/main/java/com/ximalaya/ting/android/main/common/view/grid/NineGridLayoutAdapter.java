/*
 * Base for grid adapters that inflate a fixed item layout for each cell and bind data through a
 * holder that the subclass builds and that is kept in the view's tag. Both getView overloads
 * inflate and return a new view when given null; when given an existing view they rebind it in
 * place and return null, so callers add only non-null results. Subclasses supply the layout id,
 * the holder and both bindView forms, and by default hideView and setImageItems do nothing.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridLayoutAdapter<T, V extends NineGridLayoutAdapter.NineGridHolder> extends BaseGridLayoutAdapter<T> {

    protected INineGridItemClickListener mNineGridItemClickListener;


    public NineGridLayoutAdapter(Context context, List<T> thumbList) {
        super(context, thumbList);
    }

    public NineGridLayoutAdapter(Context context, List<T> thumbList, List<T> originalImageList) {
        super(context, thumbList, originalImageList);
    }

    /**
     * Called by the three-argument getView.
     */
    public abstract void bindView(V holder, int position, T t);

    /**
     * Called by the getView that carries the display rule chosen by the layout.
     */
    public abstract void bindView(V holder, int position, T t, int displayRule);

    protected abstract V buildViewHolder(int position, View view);

    public abstract int getItemLayoutId();

    @Override
    public void hideView(int position, View view, ViewGroup parent) {
        //nothing to do
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means a new cell. It is inflated with the parent's layout params, for the
        // caller to add, and its holder is stored as the tag that the reuse path and hideView read back.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(getItemLayoutId(), parent, false);
            V holder = buildViewHolder(position, view);
            view.setTag(holder);
            bindView(holder, position, getItem(position));
        } else {
            // An unchecked cast: the tag must be a holder of type V from an earlier inflate by
            // this adapter.
            V holder = (V) view.getTag();
            bindView(holder, position, getItem(position));
            // Returning null on reuse tells the caller there is no new view to add.
            view = null;
        }
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, int displayRule) {

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(getItemLayoutId(), parent, false);
            V holder = buildViewHolder(position, view);
            view.setTag(holder);
            bindView(holder, position, getItem(position), displayRule);
        } else {
            V holder = (V) view.getTag();
            bindView(holder, position, getItem(position), displayRule);
            view = null;
        }
        return view;
    }



    public void setNineGridItemClicListener(INineGridItemClickListener listener) {
        mNineGridItemClickListener = listener;
    }

    public static abstract class NineGridHolder {
        protected View mView;

        /**
         * Keeps the cell's root view for subclasses.
         */
        public NineGridHolder(View view) {
            mView = view;
        }

    }

    public interface INineGridItemClickListener<T> {
        void onItemClick(int position, View view, T data);
    }

    public void setImageItems(ArrayList<ImageItem> item){}



}

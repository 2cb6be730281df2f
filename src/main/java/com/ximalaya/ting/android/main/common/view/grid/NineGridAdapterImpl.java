/*
 * Adapts a list of ImageInfoBean pictures to the grid cells: it inflates
 * main_item_nine_grid_layout and keeps each cell's image, GIF label and progress bar in a
 * NineGridHolderImpl stored on the view. Both bindView overloads lead to the four-argument one,
 * which is empty here, so content is bound by subclasses such as the SequentialGridGifAdapter that
 * newGridAdapter returns. hideView clears a hidden cell's image and background, and a flag that
 * records whether mobile data was used is reset on each notifyDataSetChanged.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.host.model.community.ImageInfoBean;
import com.ximalaya.ting.android.main.common.R;

import java.util.List;

public class NineGridAdapterImpl extends NineGridLayoutAdapter<ImageInfoBean, NineGridAdapterImpl.NineGridHolderImpl> {

    private static final boolean USE_SEQUENIAL_NINE_GRID = true;
    /**
     * Read through isUseMobileData; cleared by notifyDataSetChanged and by newGridAdapter.
     */
    private boolean mUseMobileData; //是否使用了移动网络加载
    /**
     * Object held for callers through getDataModel and setDataModel; no method of this class reads
     * it.
     */
    protected Object dataModel;//数据

    //原图，没有时取缩略图
    private ImageInfoBean getLargeUrl(int position) {
        // A missing original list or an out-of-range position falls back to the thumbnail, which
        // may itself be null.
        if (mOriginList != null && position >= 0 && position < mOriginList.size()) {
            ImageInfoBean path = mOriginList.get(position);
            return path;
        }
        return getThumbUrl(position);
    }

    protected void showImageViewer(int position, View v) {
    }

    private ImageInfoBean getThumbUrl(int position) {
        if (mThumbList != null && position >= 0 && position < mThumbList.size()) {
            ImageInfoBean path = mThumbList.get(position);
            return path;
        }
        return null;
    }

    public static NineGridAdapterImpl newGridAdapter(Context context, List<ImageInfoBean> pics) {
        // The factory always builds a SequentialGridGifAdapter, whatever the pics list holds.
        NineGridAdapterImpl nineGridLayoutAdapter = new SequentialGridGifAdapter(context, pics);
        //notifyDataSetChanged里有重置为false，这里补一句代码，起初始化赋值
        nineGridLayoutAdapter.mUseMobileData = false;
        return nineGridLayoutAdapter;
    }

    public NineGridAdapterImpl(Context context, List<ImageInfoBean> list) {
        super(context, list);
    }

    public Object getDataModel() {
        return dataModel;
    }

    public void setDataModel(Object dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public void hideView(int position, View view, ViewGroup parent) {
        super.hideView(position, view, parent);
        // The tag is the holder that getView set; a view without one is left as it is.
        NineGridHolderImpl holder = (NineGridHolderImpl) view.getTag();
        if (holder != null && holder.mImageView != null) {
            // Clearing the bitmap and the background drops the cell's references to its image
            // while the cell is GONE.
            holder.mImageView.setImageBitmap(null);
            holder.mImageView.setBackgroundResource(0);
        }
    }

    @Override
    protected NineGridHolderImpl buildViewHolder(int position, View view) {
        return new NineGridHolderImpl(view);
    }

    @Override
    public void bindView(NineGridHolderImpl holder, int position, ImageInfoBean imageInfoBean) {
        // The three-argument form binds with display rule 0.
        bindView(holder, position, imageInfoBean, 0);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mUseMobileData = false;//reset
    }

    @Override
    public void bindView(NineGridHolderImpl holder, int position, ImageInfoBean imageInfoBean, int displayRule) {

    }

    public boolean isUseMobileData() {
        return mUseMobileData;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.main_item_nine_grid_layout;
    }


    public static class NineGridHolderImpl extends NineGridLayoutAdapter.NineGridHolder {
        TextView mGifTv;
        ImageView mImageView;
        ProgressBar mProgressBar;


        public NineGridHolderImpl(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.main_grid_layout_img);
            mGifTv = (TextView) view.findViewById(R.id.main_grid_layout_gif);
            mProgressBar = (ProgressBar) view.findViewById(R.id.main_grid_layout_pb);
        }

    }

}

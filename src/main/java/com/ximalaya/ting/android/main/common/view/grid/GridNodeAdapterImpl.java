/*
 * Binds PictureNode items into a nine-image grid. For each cell it picks a thumbnail URL from the
 * display rule the layout passes, then loads the image through ImageViewerManager once the view's
 * posted task runs. It also sets a click listener that reports the item and opens the viewer.
 * Image items given through setImageItems go to the viewer as well, so preview positions line up
 * with grid cells. hideView clears a cell's image. The mobile-data flag starts false and is reset
 * to false on every notify.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageDisplayCallback;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class GridNodeAdapterImpl extends NineGridLayoutAdapter<PictureNode, GridNodeAdapterImpl.NineGridHolderImpl> {
    private final static boolean USE_SEQUENIAL_NINE_GRID = true;

    ImageViewerManager mImageShower = new ImageViewerManager();

    protected Object dataModel;

    private boolean mUseMobileData;

    public GridNodeAdapterImpl(Context context, List<PictureNode> coverList) {
        super(context, coverList);
    }

    private PictureNode getLargeUrl(int position) {
        // When no origin entry exists at that position, this falls back to the thumbnail entry,
        // and to null beyond both lists.
        return mOriginList != null && position >= 0 && position < mOriginList.size() ? mOriginList.get(position) : getThumbUrl(position);
    }

    private PictureNode getThumbUrl(int position) {
        return mThumbList != null && position >= 0 && position < mThumbList.size() ? mThumbList.get(position) : null;
    }

    public static GridNodeAdapterImpl newGridAdapter(Context context, List<PictureNode> coverList) {
        GridNodeAdapterImpl adapter = new GridNodeAdapterImpl(context, coverList);
        // The factory sets the flag to false, which matches its default value.
        adapter.mUseMobileData = false;
        return adapter;
    }

    public Object getDataModel() {
        return dataModel;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.main_item_node_grid_layout;
    }

    @Override
    public void hideView(int position, View hideView, ViewGroup parent) {
        super.hideView(position, hideView, parent);
        NineGridHolderImpl holder = (NineGridHolderImpl) hideView.getTag();
        // A cell without a holder tag is left untouched.
        if (holder == null) {
            return;
        }
        if (holder.mImageView != null) {
            holder.mImageView.setImageBitmap(null);
            // Resource 0 removes the background, so a hidden cell keeps no old image or
            // background.
            holder.mImageView.setBackgroundResource(0);
        }
    }

    public boolean isUseMobileData() {
        return mUseMobileData;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // DataSetObservable calls observers synchronously, so any rebuild they run happens before
        // the flag is reset.
        mUseMobileData = false;
    }

    public void setDataModel(Object dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public void setImageItems(ArrayList<ImageItem> thumbList) {
        super.setImageItems(thumbList);
        // The viewer gets the same item list, so a preview at position N shows cell N.
        mImageShower.setItems(thumbList);
    }

    @Override
    protected NineGridHolderImpl buildViewHolder(int position, View view) {
        return new NineGridHolderImpl(view);
    }

    @Override
    public void bindView(final NineGridHolderImpl holder, final int position, final PictureNode node) {
        // Rule 0 falls through to the default case and picks the three-per-row thumbnail.
        bindView(holder, position, node, 0);
    }

    @Override
    public void bindView(final NineGridHolderImpl holder, final int position, final PictureNode node, int rule) {
        String thumb = null;
        // GIF thumbnails always use the base thumbnailUrl, whatever the rule; thumbnailUrl must
        // not be null here.
        if (node.thumbnailUrl.contains(".gif")) {
            thumb = node.thumbnailUrl;
        } else {
            // Rule 1 means a two-image row and rule 2 a single-image row; every other value,
            // including the -1 that MultiRuleGridLayout returns for an unknown index, uses the
            // three-per-row URL.
            switch (rule) {
                case 1:
                    thumb = node.thumbnailUrlOfRowContainTwo;
                    break;
                case 2:
                    thumb = node.thumbnailUrlOfRowContainOne;
                    break;
                default:
                    thumb = node.thumbnailUrlOfRowContainThree;
                    break;
            }
        }
        final String url  = thumb;
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clearing both the bitmap and the drawable stops a reused cell from showing its previous
        // picture while the new one loads.
        holder.mImageView.setImageBitmap(null);
        holder.mImageView.setImageDrawable(null);
        // The tag records which URL this bind expects, so the posted task can tell whether the
        // cell was bound again in the meantime.
        holder.mImageView.setTag(R.id.main_wifi_loaded_tag, url);
        // The load is deferred until the view processes its queue. The tag check compares by
        // reference, so the load runs only if the tag still holds this exact String object.
        holder.mImageView.post(new Runnable() {
            @Override
            public void run() {
                //检测设置的图片是否发生变化
                if (holder.mImageView.getTag(R.id.main_wifi_loaded_tag) == url) {
                    mImageShower.createConfig()
                            .setThumbUrl(url)
                            .setPlaceholder(R.drawable.main_default_pic_placeholder)
                            .setOriginUrl(node.originUrl)
                            .into(holder.mImageView)
                            .setManager(mImageShower)
                            .setPosition(position)
                            .setCallback(new ImageDisplayCallback() {
                                @Override
                                public void callback(ImageView iv, String url, Bitmap bmp) {
                                }

                                @Override
                                public void progress(String url, int percent) {
                                }
                            })
                            .load();
                }
            }
        });
        AutoTraceHelper.bindData(holder.mImageView, "default", dataModel);
        // A new listener is created on each bind, so it carries the current position and node
        // rather than stale ones.
        holder.mImageView.setOnClickListener(new GridNodeAdapterImpl$2(this, position, node));
    }

    protected void showImageViewer(int position, View view) {
    }

    public static class NineGridHolderImpl extends NineGridLayoutAdapter.NineGridHolder {
        ImageView mImageView;

        public NineGridHolderImpl(View itemView) {
            super(itemView);
            // Every cell layout must contain this image view, because bindView uses it without a
            // null check.
            mImageView = itemView.findViewById(R.id.main_grid_layout_img);
        }
    }
}

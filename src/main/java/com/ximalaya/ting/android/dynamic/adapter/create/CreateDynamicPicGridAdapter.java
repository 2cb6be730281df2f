/*
 * Drives the grid of picked images for a new post, with an add tile marked by the AddPicItem
 * subtype. Every change to the list (drag move, swipe dismiss, delete tap) is followed by
 * updateViewerData, which rebuilds the ImageViewerManager's items from the picture entries so a
 * preview opened by a tap matches the grid. Move and dismiss also update the photo list of the
 * backing CreateDynamicFragment2.SelectedImageList at the same index, so the list passed in must
 * be of that type. Picture tiles load through the same lazily made viewer manager.
 */
package com.ximalaya.ting.android.dynamic.adapter.create;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.ItemTouchHelperAdapter;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.player.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CreateDynamicPicGridAdapter
 */
public class CreateDynamicPicGridAdapter extends MultiTypeRecyclerAdapter<ImgItem, CreateDynamicPicGridAdapter.PicViewHolder> implements ItemTouchHelperAdapter {
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;
    /**
     * Static, so every instance shares it and each constructor overwrites it; for example, a
     * screen 1080 px wide gives 360 x 360 tiles.
     */
    protected static int picWidth = 0;
    protected static int picHeight = 0;
    private ImageViewerManager imageViewer;

    public CreateDynamicPicGridAdapter(Context context, List<ImgItem> list) {
        super(context, list);
        picWidth = BaseUtil.getScreenWidth(mContext) / 3;
        picHeight = picWidth;
    }

    /**
     * Keys run 0, 1, 2 over pictures only and skip add items, so they equal adapter positions as
     * long as the add tile comes after all pictures. The name holds the thumbnail path and the url
     * holds the full path. An empty list returns before the viewer is touched.
     */
    private void updateViewerData() {
        if (ToolUtil.isEmptyCollects(mDataList)) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        int index = 0;
        for (ImgItem imgItem : mDataList) {
            if (imgItem instanceof AddPicItem) {
                continue;
            }
            ImageItem imageItem = new ImageItem();
            imageItem.setKey(index).setName(imgItem.getThumbPath()).setUrl(imgItem.getPath());
            items.add(imageItem);
            Logger.d(CreateDynamicPicGridAdapter.class.getSimpleName(), "image detail:" + imgItem.getPath());
            index++;
        }
        getImageViewer().setItems(items);
    }

    /**
     * Made lazily so that binding and updateViewerData share one manager.
     */
    public ImageViewerManager getImageViewer() {
        if (imageViewer == null) {
            imageViewer = new ImageViewerManager();
        }
        return imageViewer;
    }

    public void refreshPics() {
        updateViewerData();
        notifyDataSetChanged();
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_PIC, R.layout.dynamic_item_create_dynamic_pic_item, PicViewHolder.class);
        registerTypeAndHolderClazz(TYPE_ADD, R.layout.dynamic_item_create_dynamic_add_item, AddPicViewHolder.class);
    }

    @Override
    public void onItemDismiss(int position) {
        // The same index is removed from the adapter list and from the fragment's photo list, so
        // the two stay aligned.
        mDataList.remove(position);
        ((CreateDynamicFragment2.SelectedImageList) mDataList).getPhotos().remove(position);
        notifyItemRemoved(position);
        updateViewerData();
    }

    /**
     * A full rebind after the drag ends gives the moved tiles bind positions that match their new
     * places, which notifyItemMoved alone does not.
     */
    @Override
    public void onItemLoosen() {
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both lists swap the same two indices; returning true reports the move as accepted.
        Collections.swap(mDataList, fromPosition, toPosition);
        Collections.swap(((CreateDynamicFragment2.SelectedImageList) mDataList).getPhotos(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        updateViewerData();
        return true;
    }

    @Override
    protected void onBindDataToViewHolder(PicViewHolder holder, ImgItem item, int position, int viewType) {
        if (item instanceof AddPicItem) {
            // The add tile only wires its main image; onClick here acts only on TYPE_PIC rows.
            setOnClickListener(holder.mainImage, holder, position, item);
        } else {
            String path = item.getPath();
            String thumbPath = item.getThumbPath();
            // Loads the thumbnail into a tile of picWidth x picHeight with a placeholder, and
            // keeps the original path for the preview.
            getImageViewer().createConfig()
                    .setThumbUrl(thumbPath)
                    .setPlaceholder(R.drawable.main_default_pic_placeholder)
                    .setOriginUrl(path)
                    .setPosition(position)
                    .setImageView(holder.mainImage).setManager(getImageViewer())
                    .setWidth(picWidth)
                    .setHeight(picHeight)
                    .setCallback(new PicDisplayCallback(this))
                    .load();

            setOnClickListener(holder.mainImage, holder, position, item);
            setOnClickListener(holder.subImage, holder, position, item);
        }
    }

    @Override
    protected int getDataType(int position, ImgItem item) {
        if (item instanceof AddPicItem) {
            return TYPE_ADD;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    protected void onClick(View v, PicViewHolder holder, int position, ImgItem data, int type) {
        // A tap on the main image opens the preview at this tile's position. A tap on the sub
        // image removes the item, then refreshPics re-indexes the viewer and redraws the grid.
        if (type == TYPE_PIC) {
            if (v == holder.mainImage) {
                notifyDataSetChanged();
                imageViewer.startPreview(position);
            } else {
                getDataList().remove(data);
                refreshPics();
            }
        }
    }

    public static class PicViewHolder extends SimpleViewHolder {
        public ImageView mainImage;
        public ImageView subImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.dynamic_create_item_main_view);
            subImage = itemView.findViewById(R.id.dynamic_create_item_sub_view);
        }
    }

    public static class AddPicItem extends ImgItem {

    }

    public static class AddPicViewHolder extends PicViewHolder {

        public AddPicViewHolder(View itemView) {
            super(itemView);
            // Gives the add tile a rounded background with a thin border, set once when its holder
            // is created.
            GradientDrawable bg = DrawableUtil.newShapeBuilder()
                    .setCornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 4))
                    .setColor(Color.parseColor("#f1f1f1"))
                    .setStroke(1, Color.parseColor("#e0e0e0"))
                    .build();
            mainImage.setBackground(bg);
        }
    }
}

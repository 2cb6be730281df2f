/*
 * Opens the photo selector when an item of view type 1 in the picture grid is clicked, hiding the
 * soft keyboard first.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import com.ximalaya.ting.android.dynamic.adapter.create.CreateDynamicPicGridAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.model.image.ImgItem;

class PhotoItemClickListener implements MultiTypeRecyclerAdapter.IOnRecyclerMultiItemClickListener<ImgItem, CreateDynamicPicGridAdapter.PicViewHolder> {

    final CreateDynamicFragment2 fragment;

    PhotoItemClickListener(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, CreateDynamicPicGridAdapter.PicViewHolder holder, ImgItem img, int position, int type) {
        if (type == 1) {
            fragment.hideSoftInput2();
            // The limit is 9 minus the selected count plus 1; with 3 images selected, the selector
            // allows 7.
            CreateDynamicPhotoSelectFragment.startSelector(9 - fragment.selectedImages.size() + 1, "每次最多可以发布9张图片", fragment);
        }
    }
}

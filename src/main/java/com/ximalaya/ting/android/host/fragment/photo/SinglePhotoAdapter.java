/*
 * Grid adapter for the single-photo picker. It binds each cell as LocalPhotoGridAdapter does, then
 * hides the selected-state view so no multi-select marker appears.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.adapter.LocalPhotoGridAdapter;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.util.List;

public class SinglePhotoAdapter extends LocalPhotoGridAdapter {

    public SinglePhotoAdapter(Context context, List<ImgItem> photos, boolean showCamera, OnSelectChangedListener listener) {
        super(context, photos, showCamera, listener);
    }

    @Override
    public void bindViewDatas(HolderAdapter.BaseViewHolder holder, ImgItem imgItem, int position) {
        super.bindViewDatas(holder, imgItem, position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // Runs after the parent's binding, so it overrides whatever visibility the parent gave
        // this cell.
        viewHolder.rlSelected.setVisibility(View.GONE);

    }
}

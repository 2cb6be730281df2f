/*
 * Pads each label in a group's horizontal list by 6dp above and below and 4dp on its right,
 * converting dp to pixels with the context of the group row's item view.
 */
package com.ximalaya.ting.android.sea.fragment.usercard;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class LabelGroupItemSpacing extends RecyclerView.ItemDecoration {
    final LabelGroupAdapter.LabelGroupHolder holder;
    final View view;

    LabelGroupItemSpacing(LabelGroupAdapter.LabelGroupHolder labelGroupHolder, View view2) {
        holder = labelGroupHolder;
        view = view2;
    }

    @Override// androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so the left side stays zero and neighbouring labels are
        // separated only by the 4dp right offset.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = BaseUtil.dp2px(this.view.getContext(), 6.0f);
        outRect.bottom = BaseUtil.dp2px(this.view.getContext(), 6.0f);
        outRect.right = BaseUtil.dp2px(this.view.getContext(), 4.0f);
    }
}

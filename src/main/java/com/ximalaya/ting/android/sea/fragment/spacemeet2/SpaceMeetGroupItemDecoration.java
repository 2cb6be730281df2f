/*
 * Adds an 11dp bottom gap under every chip in a filter group's grid, converting dp with the group
 * adapter's context.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class SpaceMeetGroupItemDecoration extends RecyclerView.ItemDecoration {
    final SpaceMeetFilterGroupAdapter adapter;

    SpaceMeetGroupItemDecoration(SpaceMeetFilterGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Assigned after the super call, so this bottom inset replaces whatever the superclass
        // set.
        outRect.bottom = BaseUtil.dp2px(adapter.mContext, 11);
    }
}

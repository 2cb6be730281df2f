/*
 * Item decoration for the header rank list that gives every item a negative left offset of 15dp,
 * converted with the owner's context, so that neighbouring avatars overlap instead of sitting side
 * by side.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class RankItemDecoration extends RecyclerView.ItemDecoration {

    final UGCHeaderComponent owner;

    RankItemDecoration(UGCHeaderComponent owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = - BaseUtil.dp2px(owner.context, 15);
    }
}

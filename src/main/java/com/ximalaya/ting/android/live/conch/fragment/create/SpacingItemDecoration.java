/*
 * Horizontal spacing for the mode list: every item gets a 12dp right gap, and only adapter
 * position 0 gets a 20dp left inset. At density 3, item 0 gets left 60px and right 36px, and the
 * other items get 0 and 36px.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final CreateConchRoomFragment fragment;

    SpacingItemDecoration(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = BaseUtil.dp2px(fragment.mActivity, 12);
        // The position is read from fragment.modeList, not from parent; a view with no adapter
        // position (-1) gets no left inset.
        if (fragment.modeList.getChildAdapterPosition(view) == 0) {
            outRect.left = BaseUtil.dp2px(fragment.mActivity, 20);
        } else {
            outRect.left = BaseUtil.dp2px(fragment.mActivity, 0);
        }
    }
}

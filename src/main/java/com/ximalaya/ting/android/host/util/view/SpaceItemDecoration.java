/*
 * A RecyclerView item decoration that gives each item fixed spacing, with a separate left gap for
 * the first item. The five spacings are stored in dp and converted to pixels with the parent's
 * context every time offsets are requested.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    final int firstLeftSpace;
    final int leftSpace;
    final int rightSpace;
    final int topSpace;
    final int bottomSpace;

    SpaceItemDecoration(int firstLeftSpace, int leftSpace, int rightSpace, int topSpace, int
            bottomSpace) {
        this.firstLeftSpace = firstLeftSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent == null) {
            return;
        }
        Context context = parent.getContext();
        int firstLeftSpace = BaseUtil.dp2px(context, this.firstLeftSpace);
        int leftSpace = BaseUtil.dp2px(context, this.leftSpace);
        int rightSpace = BaseUtil.dp2px(context, this.rightSpace);
        int topSpace = BaseUtil.dp2px(context, this.topSpace);
        int bottomSpace = BaseUtil.dp2px(context, this.bottomSpace);

        // Only adapter position 0 uses firstLeftSpace. For example, firstLeftSpace 16 and
        // leftSpace 8 at density 2 give 32px for the first item and 16px for the rest, including
        // views with no adapter position (-1).
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position != 0?leftSpace:firstLeftSpace;
        outRect.right = rightSpace;
        outRect.top = topSpace;
        outRect.bottom = bottomSpace;
    }
}

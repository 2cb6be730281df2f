/*
 * Splits a fixed horizontal spacing between grid neighbours by giving each item a left inset, a
 * right inset or both. The column is the item's adapter position modulo the column count.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

 public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;//间隔,
    private int spanCount;//列数

    public GridSpacingItemDecoration(int spectrumGap, int spanCount) {
        this.spacing = spectrumGap;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spanCount must be non-zero, or the modulo throws. With spacing 10 and spanCount 3,
        // column 0 gets right 5, column 2 gets left 5 and column 1 gets both, so each gap is 10.
        // Odd spacing loses a pixel to integer division. A position of -1 gives -1 % 3 = -1 and
        // lands in the both-sides branch. With spanCount 1 every item takes the first branch.
        int position = parent.getChildAdapterPosition(view);//获取view 的下标

        //第一列
        if (position % spanCount == 0) {
            outRect.right = spacing / 2;
        }
        //最后一列
        else if (position % spanCount == (spanCount - 1)) {
            outRect.left = spacing / 2;
        }
        else {
            outRect.right = spacing / 2;
            outRect.left = spacing / 2;
        }
    }
}

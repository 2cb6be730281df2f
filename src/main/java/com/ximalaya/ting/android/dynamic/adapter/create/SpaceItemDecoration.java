/*
 * Spaces the cells of a grid evenly by splitting each gap between the offsets of neighbouring
 * columns, with an option to add the gap around the outer edge too.
 */
package com.ximalaya.ting.android.dynamic.adapter.create;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing; //像素
    private int spanCount;
    private boolean includeEdge;
    
    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        
        int position = parent.getChildAdapterPosition(view); // item postion
        int column = position % spanCount; // item colum
        
        if (includeEdge) {
            // With spanCount 3 and spacing 12, the left/right offsets for the three columns are
            // 12/4, 8/8 and 4/12. Each inner gap is then 4+8 = 12 and each outer edge is 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers the offsets are 0/8, 4/4 and 8/0, so inner gaps are 12 and
            // outer edges are 0. Only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

/*
 * Rendering hooks for a RecyclerView item being moved, implemented in ReItemTouchUIUtilImpl:
 * onSelected and clearView bracket the move, while onDraw and onDrawOver receive the current
 * offset dX, dY and the action state.
 */
package com.ximalaya.ting.android.sea.view.slidelayout.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ReItemTouchUIUtil {
    void clearView(final View view);
    void onSelected(final View view);
    void onDraw(Canvas c, RecyclerView recyclerView,
                final View view, float dX,
                float dY, int actionState,
                boolean isCurrentlyActive);
    void onDrawOver(Canvas c, RecyclerView recyclerView,
                    View view, float dX,
                    float dY, int actionState,
                    boolean isCurrentlyActive);
}

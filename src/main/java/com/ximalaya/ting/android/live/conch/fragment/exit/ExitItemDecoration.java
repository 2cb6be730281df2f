/*
 * Spaces out the horizontal exit options by giving each one except the last a 40dp right margin,
 * converted for the screen density.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class ExitItemDecoration extends RecyclerView.ItemDecoration {
    final ConchExitRoomFragment outerFragment;

    ExitItemDecoration(ConchExitRoomFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // The base call clears the offsets to zero first, so the last item ends up with no right
        // margin.
        super.getItemOffsets(outRect, view, parent, state);
        // spacing after every option except the last one
        if (parent.getChildAdapterPosition(view) != outerFragment.mOptionAdapter.getItemCount() - 1) {
            // With three options, positions 0 and 1 get the margin and position 2 does not. The
            // fragment's adapter must be set before layout, since it supplies the count.
            outRect.right = BaseUtil.dp2px(outerFragment.mActivity, 40.0F);
        }
    }
}

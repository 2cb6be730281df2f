/*
 * Adds 4dp on the right and 9dp below each label in the card's flow list, which spaces labels
 * along a row and separates wrapped rows, converting dp through the fragment's mActivity.
 */
package com.ximalaya.ting.android.sea.fragment.usercard;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class UserCardItemSpacing extends RecyclerView.ItemDecoration {
    final UserCardDialogFragment fragment;

    UserCardItemSpacing(UserCardDialogFragment userCardDialogFragment) {
        fragment = userCardDialogFragment;
    }

    @Override// androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so the left and top offsets stay zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = BaseUtil.dp2px(fragment.mActivity, 4.0f);
        outRect.bottom = BaseUtil.dp2px(fragment.mActivity, 9.0f);
    }
}

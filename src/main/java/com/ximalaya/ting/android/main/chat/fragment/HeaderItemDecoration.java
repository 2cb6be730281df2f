/*
 * RecyclerView decoration for the session header top bar that keeps the superclass offsets and
 * then sets the left and right inset of every item to one dp, converted to pixels through the
 * bar's context.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class HeaderItemDecoration extends RecyclerView.ItemDecoration
{
    final SessionFragmentHeaderTopBar bar;
    
    HeaderItemDecoration(final SessionFragmentHeaderTopBar bar) {
        this.bar = bar;
    }
    
    @Override
    public void getItemOffsets(@NonNull final Rect rect, @NonNull final View view, @NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Assigned after the super call, so left and right replace the superclass values while top
        // and bottom keep them.
        rect.left = BaseUtil.dp2px(this.bar.getContext(), 1.0f);
        rect.right = BaseUtil.dp2px(this.bar.getContext(), 1.0f);
    }
}

/*
 * On each RecyclerView scroll, reads the fragment's header top distance. When it differs from the
 * stored value, it moves the title, updates the title for that offset, and stores the value in
 * maxScrollOffset.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class NewDynamicScrollListener extends RecyclerView.OnScrollListener {

    NewDynamicScrollListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final NewDynamicContentFragment fragment;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        XmLogger2.log("xm_conch", "onScroll getScrollY " + fragment.getHeaderTopDistance());
        int scrollY = fragment.getHeaderTopDistance();
        // maxScrollOffset holds the last distance seen here; an unchanged reading skips both title
        // updates.
        if (scrollY != fragment.maxScrollOffset) {
            fragment.onTitleScrolled(scrollY);
            fragment.updateTitleByOffset(scrollY);
            fragment.maxScrollOffset = scrollY;
        }
    }
}

/*
 * Feeds the list's scroll position into the fragment's header fade each time the RecyclerView
 * scrolls.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听滚动高度
 */
 class ScrollOffsetListener extends RecyclerView.OnScrollListener {

        final int scrollDivisor;

        final TopicDynamicListFragment fragment;

        ScrollOffsetListener(TopicDynamicListFragment fragment,int scrollDivisor){
            this.fragment = fragment;
            this.scrollDivisor = scrollDivisor;
        }
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A header scrolled 300 px above the list has a top of -300; negating that and
            // dividing by a scrollDivisor of 2 gives 150. The division is integer division, so it
            // truncates, and a zero divisor throws ArithmeticException.
            fragment.updateHeaderAlpha(-fragment.headerView.getTop() / scrollDivisor);
        }
    }

/*
 * Links a sub-scroll view to the vertical slide layout. It wraps the view's scroll events in an
 * AbsListScrollListener and forwards them to the fragment's slideLayout, so list scrolling can
 * drive the slide behaviour.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.ListView;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.listener.AbsListScrollListener;

class ContentScrollViewBinder implements BaseVerticalSlideContentFragment.SubScrollerViewBinder {
    final DynamicContentFragment fragment;
    ContentScrollViewBinder(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void bindScrollView(View pSubScrollView) {
        // The view passed in must be a ListView; any other type fails the cast.
        AbsListScrollListener listener = new AbsListScrollListener((ListView) pSubScrollView);
        ((ListView) pSubScrollView).setOnScrollListener(listener);
        listener.setScrollerScrollListener(fragment.slideLayout);
    }
}

/*
 * Passes a scrollable view from a content fragment on to the VerticalSlideWrapperFragment it was
 * built with; wrapFragment installs one on each BaseVerticalSlideContentFragment so the wrapper
 * receives the view through bindSubScrollerView.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;

final class ScrollViewBinder implements BaseVerticalSlideContentFragment.SubScrollerViewBinder {
    final VerticalSlideWrapperFragment fragment;

    ScrollViewBinder(VerticalSlideWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindScrollView(View view) {
        this.fragment.bindSubScrollerView(view);
    }
}

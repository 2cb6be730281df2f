package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;

import android.view.ViewGroup;

/**
 * A React page that knows which of its views is the scroll view (JS tells it by the view's tag).
 */
public interface IRNScrollViewProvider {
    void setScrollViewId(int viewId);

    ViewGroup getScrollView();
}

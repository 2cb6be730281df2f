package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;

import android.view.ViewGroup;

/**
 * 提供 RN 页面中的滚动容器：RN 侧上报滚动视图的 tag，页面据此找到对应的 ViewGroup。
 */
public interface IRNScrollViewProvider {

    ViewGroup getScrollView();

    void setScrollViewId(int id);
}

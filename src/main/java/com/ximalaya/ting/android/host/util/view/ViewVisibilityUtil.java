/*
 * Both static methods pass the visibility value and the views straight to
 * ViewStatusUtil.setViewsVisibility, so they behave identically.
 */
package com.ximalaya.ting.android.host.util.view;

import android.view.View;

/**
 * 批量设置 View 的可见性，交给 {@link ViewStatusUtil#setViewsVisibility(int, View...)}。
 */
public class ViewVisibilityUtil {

    public static void setVisibility(int visibility, View... views) {
        ViewStatusUtil.setViewsVisibility(visibility, views);
    }

    public static void setViewsVisibility(int visibility, View... views) {
        ViewStatusUtil.setViewsVisibility(visibility, views);
    }
}

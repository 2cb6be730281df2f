/*
 * One-shot layout listener that measures how much height the content area keeps once the keyboard
 * is open, and stores that height in the fragment's paddingRight.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

/**
 * 布局测量监听器
 * 测量内容区位置，计算键盘弹出后内容区的可用高度
 *
 */
class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CreateDynamicFragment fragment;
    final ViewTreeObserver observer;

    LayoutMeasureListener(CreateDynamicFragment fragment, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the measurement runs on a single layout pass.
        ToolUtil.removeGlobalOnLayoutListener(this.observer, this);
        int[] location = new int[2];
        fragment.mContainerView.getLocationOnScreen(location);
        // For example, screen 2000, panel 100 and container top 300 give 1600, and a keyboard of
        // 700 then leaves paddingRight at 900.
        int measuredHeight = (fragment.screenHeight - fragment.keyboardPanel.getMeasuredHeight()) - location[1];
        fragment.paddingRight = measuredHeight - fragment.keyboardLayout.getKeyboardHeight();
    }
}

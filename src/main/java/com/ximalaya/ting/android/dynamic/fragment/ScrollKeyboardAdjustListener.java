/*
 * On each scroll, resets the container translation once the scroll is back at the top. While the
 * keyboard layout's state is not 100, it closes all panels when the keyboard panel's top rises
 * above a computed threshold.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 滚动时调整键盘面板的监听器
 * 监听滚动事件，底部面板位置高于键盘顶部时收起键盘面板
 *
 */
class ScrollKeyboardAdjustListener implements ViewTreeObserver.OnScrollChangedListener {

    final CreateDynamicFragment fragment;

    ScrollKeyboardAdjustListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        int[] viewLocation = new int[2];
        fragment.keyboardPanel.getLocationOnScreen(viewLocation);
        if (fragment.contentScroll.getScrollY() == 0) {
            fragment.mContainerView.resetTranslation();
        }
        if (fragment.keyboardLayout.getKeyboardState() != 100) {
            int availableHeight = BaseUtil.getHasVirtualNavBarScreenHeight(fragment.mContext);
            // The threshold is the usable screen height minus the keyboard height, the panel
            // height, 0.3 dp and the navigation bar height.
            int keyboardTop = availableHeight - fragment.keyboardLayout.getKeyboardHeight()
                    - fragment.keyboardPanel.getHeight() - BaseUtil.dp2px(fragment.mContext, 0.3F)
                    - BaseUtil.getNavigationBarHeight(fragment.mContext);
            // When the panel bottom plus the scroll offset is still above the screen bottom, the
            // remaining gap lowers the threshold: with height 2000, panel top 1500, panel height
            // 100 and scrollY 0, it drops by 400.
            if (viewLocation[1] + fragment.keyboardPanel.getHeight() + fragment.contentScroll.getScrollY() < availableHeight) {
                keyboardTop -= availableHeight - (viewLocation[1] + fragment.keyboardPanel.getHeight());
            }
            if (viewLocation[1] < keyboardTop) {
                fragment.keyboardLayout.closeAllPanels();
            }
        }
    }
}

/*
 * On each global layout pass, works out whether the bottom virtual navigation bar is shown and
 * reports it to JavaScript as onNavBarChanged, with 0 for shown and 1 for hidden. It runs only
 * when the module's isSMARTISAN check passes and an activity window exists. The physical screen
 * size from getRealSize is compared with what is visible: in landscape with the content view's
 * width, otherwise with the bottom of the visible frame.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class NavBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NavBarModule module;

    NavBarLayoutListener(NavBarModule module) {
        this.module = module;
    }

    @Override
    public void onGlobalLayout() {
        if (module.isSMARTISAN() && module.getCurrentActivity() != null && module.getCurrentActivity().getWindow() != null) {
            Display display = module.getCurrentActivity().getWindow().getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            // getRealSize gives the full display size without removing system decorations, so any
            // gap against the visible area can come from the bar.
            display.getRealSize(outPoint);
            View contentView = module.getCurrentActivity().getWindow().getDecorView();
            int orientation = module.getCurrentActivity().getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {//横屏
                View content = contentView.findViewById(android.R.id.content);
                // Example: a real width of 2340, a content width of 2214 and a bar height of 126
                // report shown. Equal widths report hidden, and any other difference emits
                // nothing.
                if (outPoint.x - content.getWidth() == BaseUtil.getNavigationBarHeight(module.getReactApplicationContext())) {
                    //底部虚拟导航栏显示
                    RNUtils.emitEvent(module.getReactApplicationContext(), "onNavBarChanged", 0);
                } else if (outPoint.x == content.getWidth()) {
                    //底部虚拟导航栏隐藏
                    RNUtils.emitEvent(module.getReactApplicationContext(), "onNavBarChanged", 1);
                }
            } else {//竖屏
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                // Portrait uses heights the same way: a real height of 2340, a visible bottom of
                // 2214 and a bar of 126 mean shown; equal values mean hidden.
                if (outPoint.y - rect.bottom == BaseUtil.getNavigationBarHeight(module.getReactApplicationContext())) {
                    //底部虚拟导航栏显示
                    RNUtils.emitEvent(module.getReactApplicationContext(), "onNavBarChanged", 0);
                } else if (outPoint.y == rect.bottom) {
                    //底部虚拟导航栏隐藏
                    RNUtils.emitEvent(module.getReactApplicationContext(), "onNavBarChanged", 1);
                }
            }
        }
    }
}

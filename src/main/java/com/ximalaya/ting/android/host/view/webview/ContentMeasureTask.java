/*
 * Posted after a content change, this task measures the web view's full content height. It then
 * tells the owning layout whether to collapse and show its look-all view or to hide that view.
 */
package com.ximalaya.ting.android.host.view.webview;

import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ContentMeasureTask implements Runnable {


    final LimitHeightWebViewLayout layout;

    ContentMeasureTask(LimitHeightWebViewLayout layout) {
        this.layout = layout;
    }

    /**
     * 计算webView 内容高度, 并据此设置折叠状态
     */
    @Override
    public void run() {
        if (layout.webView != null) {
            // Zero specs mean MeasureSpec.UNSPECIFIED, so the measured height is the full content
            // height rather than the current limited height.
            layout.webView.measure(0, 0);
            layout.contentHeight = layout.webView.getMeasuredHeight();
            XmLogger2.log("mark123123", "measuredHeight=" + layout.contentHeight+"\nscreenHeight="+ BaseUtil.getScreenHeight(layout.getContext()) );
            if (layout.contentHeight >= layout.limitHeight) {
                // Collapses at most once: not after the user has expanded through look-all, not
                // when already collapsed, and not when the button is already showing.
                if (!layout.lookAllClicked && layout.expanded && layout.lookAllView.getVisibility() != View.VISIBLE) {
                    layout.applyCollapsedState(true);
                    layout.lookAllView.setVisibility(View.VISIBLE);
                }
            } else {
                layout.lookAllView.setVisibility(View.INVISIBLE);
            }

        }
    }
}

/*
 * Fades the top visible row of the barrage list as it scrolls away. On every scroll the first
 * child's alpha is set from how much of it lies below a 10dp margin.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;
import android.widget.AbsListView;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class BarrageScrollListener implements AbsListView.OnScrollListener {
    final PollingBarrageView barrageView;

    BarrageScrollListener(PollingBarrageView pollingBarrageView) {
        this.barrageView = pollingBarrageView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = barrageView.listView.getChildAt(0);
        if (first != null) {
            int top = first.getBottom() - BaseUtil.dp2px(barrageView.context, 10);
            // Example: a 100px row with 10dp = 30px and its bottom at 70px gets (70 - 30) / 100 =
            // 0.4. A fully shown row at the top gets only 0.7.
            float v = top * 1.0f / first.getHeight();
            first.setAlpha(v);
        }
    }
}

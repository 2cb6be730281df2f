/*
 * Classifies each scroll of an AbsListView as top, middle or bottom and reports the result to one
 * OnScrollerScrollListener set through setScrollerScrollListener. The list is given at
 * construction, and its child views are inspected on every onScroll. Nothing is reported until
 * both the list and the listener are non-null. An adapter with zero items counts as the top. The
 * top is tested before the bottom, so a short list that starts at item 0 is never reported as
 * bottom.
 */
package com.ximalaya.ting.android.host.listener;

import android.view.View;
import android.widget.AbsListView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 滚动到顶部、中间、底部监听
 */
public class AbsListScrollListener implements AbsListView.OnScrollListener {

    private final String tag = AbsListScrollListener.class.getSimpleName();
    private AbsListView listView;
    private OnScrollerScrollListener scrollListener;

    public AbsListScrollListener(AbsListView listView) {
        this.listView = listView;
    }

    public void setScrollerScrollListener(OnScrollerScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Scroll state changes are ignored; only the positions passed to onScroll are classified.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView == null || scrollListener == null) {
            return;
        }

        // An empty list has no children to measure, so it is reported as the top before the child
        // checks run.
        if (listView != null &&  listView.getAdapter() != null &&  listView.getAdapter().getCount() == 0) {
            scrollListener.onSubScrollerScrollToTop();
            return;
        }

        if (firstVisibleItem == 0) {//检查是否滚动到顶部
            View firstView = listView.getChildAt(0);
            // Top needs item 0 visible and its view's top edge exactly at 0; a partly scrolled
            // first row, for example with its top at -12, counts as middle.
            if (firstView != null && firstView.getTop() == 0) {//滚动到了listview的顶部
                if (scrollListener != null) {
                    XmLogger2.log(tag, "##### 滚动到顶部 #####");
                    scrollListener.onSubScrollerScrollToTop();
                }
            } else {
                //中间
                if (scrollListener != null) {
                    XmLogger2.log(tag, "##### 滚动到中部 ######");
                    scrollListener.onSubScrollerScrollToInternal();
                }
            }
        } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {//底部
            // Example: with 20 items, first visible 15 and 5 visible, 15 + 5 == 20, so the last
            // row is on screen and its bottom edge decides between bottom and middle.
            View lastView = listView.getChildAt(listView.getChildCount() - 1);
            // Bottom needs the last child's bottom to equal the list height exactly; any gap or
            // overhang reports middle.
            if (lastView != null && lastView.getBottom() == listView.getHeight()) {
                //滚动到了底部
                if (scrollListener != null) {
                    XmLogger2.log(tag, "##### 滚动到底部 ######");
                    scrollListener.onSubScrollerScrollToBottom();
                }
            } else {
                //滚动到了中间
                if (scrollListener != null) {
                    XmLogger2.log(tag, "##### 滚动到中部 ######");
                    scrollListener.onSubScrollerScrollToInternal();
                }
            }

        } else {
            //滚动到了中间
            if (scrollListener != null) {
                XmLogger2.log(tag, "##### 滚动到中部 ######");
                scrollListener.onSubScrollerScrollToInternal();
            }
        }
    }
}

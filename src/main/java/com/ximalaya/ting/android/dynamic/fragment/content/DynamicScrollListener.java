/*
 * On each list scroll, reads the fragment's header top. Only when that value differs from the last
 * stored one does it update header scrolling and nickname alpha, then store the value in
 * scrollDistance.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.widget.AbsListView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class DynamicScrollListener implements AbsListView.OnScrollListener {

    DynamicScrollListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final DynamicContentFragment fragment;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        XmLogger2.log("xm_conch", "onScroll getScrollY " + fragment.getHeaderTop());
        int scrollY = fragment.getHeaderTop();
        if (scrollY != fragment.scrollDistance) {
            fragment.onHeaderScrolled(scrollY);
            fragment.updateNickAlpha(scrollY);
            // Stored after the updates, so repeated onScroll calls at the same offset skip them.
            fragment.scrollDistance = scrollY;
        }
    }
}

/*
 * Drives the space page's title bar from header scrolling. Each new vertical offset updates the
 * title alpha, notifies the fragment, and shows or hides the title background.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;

class SpaceScrollListener implements ScrollTopZoomView.OnScrollListener {

    final BaseSpaceFragment fragment;

    SpaceScrollListener(BaseSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // pageCount holds the last offset seen, so a repeated callback with the same t does
        // nothing.
        if (fragment.pageCount == t) {
            return;
        }
        fragment.pageCount = t;
        fragment.updateTitleAlpha(t);
        fragment.onScrolled(t);

        // Example: a 600 px header and a 150 px title bar make the background visible once t
        // exceeds 450.
        if (t > (fragment.topZoomView.getHeight() - fragment.titleBackView.getHeight()))
            fragment.titleBackView.setVisibility(View.VISIBLE);
        else
            fragment.titleBackView.setVisibility(View.INVISIBLE);
    }
}
